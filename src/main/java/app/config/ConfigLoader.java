/*
 * Rebuilds an in-memory token store from a text record saved in preferences, filling the entry,
 * mapping, sequence-number and response collections inherited from MslTokenStore. encodeToken
 * drives the process: it stores the given context in listener, reads the saved text, parses it
 * with ConfigNode and MslTokenizer, and then walks the named arrays in a fixed order. Entries must
 * load first because the later mappings and groups look them up by serial number through
 * findEntryById. Every encoded body passes through decodeBody: Base64 decoding, then gunzip when
 * the gzip header is present, then encoderFactory.parsePayload. If any step throws, a narrower
 * fallback keeps only the newest entry and the stored user's mapping.
 */
package app.config;

import android.content.Context;

import app.auth.Base642;
import app.auth.DebugLog;
import app.auth.SessionSupport;
import app.crypto.CryptoContext;
import app.crypto2.IdentifiedPair;
import app.crypto2.WidevineCryptoContext;
import app.deviceauth2.UserAuthManager;
import app.keys.Caption;
import app.keys.KeyRequestData;
import app.keys.KeyResponseData;
import msl.io.PayloadFactory;
import msl.io.Payload;

import org.json.JSONException;
import com.netflix.mediaclient.util.PrefUtils;

import app.config.ConfigArray;
import app.config.ConfigNode;
import app.config.MslTokenizer;

import msl.Session2;
import msl.session.AppMslContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

public final class ConfigLoader extends MslTokenStore {
	/**
	 * Assigned by encodeToken and passed to every object built during loading, so decodeBody-based
	 * construction depends on encodeToken having set it first.
	 */
	public Session2 listener;
	public static int seed;
	static String charsetName;
	static String lengthErrorPrefix;
	static String lengthFormat2;
	static String invalidByteFormat;
	static String logPrefix;
	static String nullArgMessage;
	static String entryListKey;
	static String entryDataKey;
	static String mappingListKey;
	static String nameKey;
	static String entryRefKey;
	static String idKey;
	static String urlListKey;
	static String nonStringErrorPrefix;
	static String errorSuffix;
	static String groupListKey;
	static String idAttribute;
	static String childrenKey;
	static String typeKey;
	static String secondaryGroupKey;
	static String pairListKey;
	static String valueKey;
	static String configPrefKey;
	static String fallbackPrefKey;
	static String detailElementKey;

	static {
		ConfigLoader.seed = 6391;
		ConfigLoader.initStrings10(false);
	}

	/**
	 * Nothing is loaded here; the collections stay as the superclass leaves them until encodeToken
	 * runs.
	 */
	public ConfigLoader(final Context context, final UserAuthManager userAuthManager, final PayloadFactory msgCtx) {
		super(context, userAuthManager, msgCtx);
	}

	/**
	 * Sets every key name used while parsing. Many are copied from MslTokenStore fields and the
	 * rest come from RsaKeyStore.decodeString. With reset true, the method first calls itself with
	 * false and then repeats the same assignments, so both calls end in the same state.
	 */
	public static void initStrings10(boolean reset) {
		if (reset) {
			initStrings10(false);
		}
		ConfigLoader.detailElementKey = MslTokenStore.cryptoContextKey;
		ConfigLoader.nameKey = MslTokenStore.userIdTokenNameKey;
		ConfigLoader.errorSuffix = RsaKeyStore.decodeString("");
		ConfigLoader.idAttribute = MslTokenStore.serialNumberKey;
		ConfigLoader.charsetName = RsaKeyStore.decodeString("");
		ConfigLoader.lengthErrorPrefix = RsaKeyStore.decodeString("");
		ConfigLoader.nullArgMessage = RsaKeyStore.decodeString("");
		ConfigLoader.invalidByteFormat = RsaKeyStore.decodeString("");
		ConfigLoader.urlListKey = MslTokenStore.serviceTokensKey;
		ConfigLoader.childrenKey = MslTokenStore.tokensListKey;
		ConfigLoader.configPrefKey = MslTokenStore.storageKey;
		ConfigLoader.mappingListKey = MslTokenStore.userIdTokensKey;
		ConfigLoader.fallbackPrefKey = RsaKeyStore.decodeString("");
		ConfigLoader.logPrefix = RsaKeyStore.decodeString("");
		ConfigLoader.groupListKey = MslTokenStore.masterBoundTokensKey;
		ConfigLoader.secondaryGroupKey = MslTokenStore.userBoundTokensKey;
		ConfigLoader.entryListKey = MslTokenStore.masterTokensRootKey;
		ConfigLoader.entryDataKey = MslTokenStore.masterTokenKey;
		ConfigLoader.nonStringErrorPrefix = RsaKeyStore.decodeString("");
		ConfigLoader.entryRefKey = MslTokenStore.userIdTokenKey;
		ConfigLoader.pairListKey = MslTokenStore.sequenceNumbersKey;
		ConfigLoader.typeKey = MslTokenStore.tokenDataKey;
		ConfigLoader.valueKey = MslTokenStore.sequenceValueKey;
		ConfigLoader.idKey = MslTokenStore.serialNumberFieldKey;
		ConfigLoader.lengthFormat2 = RsaKeyStore.decodeString("");
	}

	/**
	 * Linear scan over the keys of cryptoContexts that returns the first entry whose serialNumber
	 * equals entryId, or null when none matches. Mapping and group restores depend on entries
	 * already being present in that map.
	 */
	public final KeyRequestData findEntryById(final long entryId) {
		for (final KeyRequestData session : (java.util.Set<KeyRequestData>) super.cryptoContexts.keySet()) {
			if (session != null && session.serialNumber == entryId) {
				session.toString();
				return session;
			}
		}
		return null;
	}

	/**
	 * Builds one account-group response from a child node. A missing or unreadable id leaves
	 * responseId at -1, so findEntryById then matches only an entry whose serial is -1. keyId
	 * selects the first caption in userIdTokens with that serial; captionData stays null when
	 * there is none.
	 */
	public final KeyResponseData buildHolder(final ArrayList<KeyResponseData> holderList, final long keyId, final ConfigNode child) throws IOException, com.netflix.msl.MslException {
		long responseId = -1L;
		try {
			responseId = child.getLong(ConfigLoader.idKey);
		} catch (final Exception ex) {}
		final String typeNode = child.getString(ConfigLoader.typeKey);
		final Payload payload = this.decodeBody(typeNode);
		final int dummy = KeyResponseData.seed;
		final Session2 sessionRef = this.listener;
		final KeyRequestData requestData = this.findEntryById(responseId);
		Caption captionData = null;
		for (final Caption entry : (java.util.Collection<Caption>) super.userIdTokens.values()) {
			if (entry != null && entry.serialNumber == keyId) {
				captionData = entry;
				captionData.toString();
				break;
			}
		}
		final KeyResponseData responseData2 = new KeyResponseData(sessionRef, payload, requestData, captionData, (CryptoContext) null);
		// An object from holderList that equals the new one is returned in its place. This lets
		// the account set and the master-group set share one instance instead of holding two equal
		// copies.
		for (final KeyResponseData item : holderList) {
			if (item.equals(responseData2)) {
				return item;
			}
		}
		return responseData2;
	}

	/**
	 * Synchronized so that only one restore fills the shared collections at a time. A null ctx
	 * throws before any state changes. When no text is saved, only listener is updated and nothing
	 * is loaded.
	 */
	public final synchronized void encodeToken(final AppMslContext ctx) {
		if (ctx == null) {
			throw new IllegalArgumentException(ConfigLoader.nullArgMessage);
		}
		this.listener = ctx;
		final String tag = ConfigLoader.logPrefix;
		final String saved = PrefUtils.getString(((UserAuthManager)super.context).deviceData.context, ConfigLoader.configPrefKey, null);
		if (!SessionSupport.isEmptyString(saved)) {
			try {
				DebugLog.log(tag);
				final int nodeSeed = ConfigNode.seed;
				final int tokenizerSeed = MslTokenizer.seed;
				final ConfigNode node = new ConfigNode(new MslTokenizer(new StringReader(saved)));
				// Each entry decodes its entryDataKey body into a KeyRequestData and builds a
				// crypto context from its detailElementKey node; the pair becomes a key and value
				// in cryptoContexts.
				final ConfigArray arr = node.getArray(ConfigLoader.entryListKey);
				if (arr != null) {
					arr.values.size();
					for (int i = 0; i < arr.values.size(); ++i) {
						final ConfigNode node2 = arr.getNode(i);
						final String bodyNode = node2.getString(ConfigLoader.entryDataKey);
						final Payload payload = this.decodeBody(bodyNode);
						final int dummy = KeyRequestData.seed;
						final Session2 sessionRef = this.listener;
						final KeyRequestData requestData = new KeyRequestData(sessionRef, payload);
						final ConfigNode detailNode = node2.getNode(ConfigLoader.detailElementKey);
						final WidevineCryptoContext cryptoData = new WidevineCryptoContext(super.context, this.listener, detailNode);
						super.cryptoContexts.put(requestData, cryptoData);
						requestData.toString();
						cryptoData.toString();
					}
				}
				// Each mapping's name is optional, so a missing name is stored under a null key.
				// The entry is found by its idKey value and stays null when no loaded entry has
				// that serial.
				final ConfigArray arr2 = node.getArray(ConfigLoader.mappingListKey);
				if (arr2 != null) {
					arr2.values.size();
					for (int i = 0; i < arr2.values.size(); ++i) {
						final ConfigNode node3 = arr2.getNode(i);
						final String value = node3.optString(ConfigLoader.nameKey, (String)null);
						final String bodyNode2 = node3.getString(ConfigLoader.entryRefKey);
						final Payload payload2 = this.decodeBody(bodyNode2);
						final long entryId = node3.getLong(ConfigLoader.idKey);
						final Session2 sessionRef2 = this.listener;
						final KeyRequestData requestData2 = this.findEntryById(entryId);
						final Caption tokenData = new Caption(payload2, requestData2, sessionRef2);
						tokenData.toString();
						super.userIdTokens.put(value, tokenData);
					}
				}
				// Pairs of id and value go straight into sequenceNumbers; a repeated id overwrites
				// the earlier value.
				final ConfigArray arr3 = node.getArray(ConfigLoader.pairListKey);
				if (arr3 != null) {
					arr3.values.size();
					for (int i = 0; i < arr3.values.size(); ++i) {
						final ConfigNode node4 = arr3.getNode(i);
						final Long sequenceKey = node4.getLong(ConfigLoader.idKey);
						final Long sequenceValue = node4.getLong(ConfigLoader.valueKey);
						super.sequenceNumbers.put(sequenceKey, sequenceValue);
					}
				}
				// Elements must be strings. A non-string throws a JSONException carrying its
				// index, which ends the main path and moves to the fallback. Responses added
				// before that element stay in serviceTokens.
				final ConfigArray trustedData = node.getArray(ConfigLoader.urlListKey);
				if (trustedData != null) {
					trustedData.values.size();
					for (int i = 0; i < trustedData.values.size(); ++i) {
						final Object rawData = trustedData.get(i);
						if (rawData instanceof String) {
							final Payload payload3 = this.decodeBody((String)rawData);
							final int dummy2 = KeyResponseData.seed;
							final Session2 sessionRef3 = this.listener;
							final KeyResponseData responseData = new KeyResponseData(sessionRef3, payload3, (KeyRequestData) null, (Caption) null, (CryptoContext) null);
							super.serviceTokens.add(responseData);
							responseData.toString();
						}
						else {
							throw new JSONException(new StringBuilder(ConfigLoader.nonStringErrorPrefix).append(i).append(ConfigLoader.errorSuffix).toString());
						}
						// Opaque state update; skipped while seed keeps its initial value 0x18F7.
						if ((ConfigLoader.seed ^ 0x18F7) != 0) {
							while (true) {
								final int current = ConfigLoader.seed;
								final int selector = current + 169;
								if (selector == 95) {
									ConfigLoader.seed = current * 54;
									break;
								}
								if (selector == 274) {
									while (true) {
										ConfigLoader.seed = ((ConfigLoader.seed ^ 0x14D0) >> 125) % 104;
									}
								}
								if (selector == 381) {
									ConfigLoader.seed = (current + current) ^ 0xBDD;
									ConfigLoader.seed >>= 107;
								}
								else if (selector == 485) {
									ConfigLoader.seed >>= 107;
								}
							}
						}
					}
				}
				// Each master group reads its key id and child array and registers an empty set in
				// masterBoundServiceTokens before filling it. Each child's caption is the first
				// one whose serial equals the child's optional idAttribute value, which defaults
				// to -1.
				final ConfigArray masterData = node.getArray(ConfigLoader.groupListKey);
				final ArrayList<KeyResponseData> holderList = new ArrayList<KeyResponseData>();
				if (masterData != null) {
					masterData.values.size();
					for (int i = 0; i < masterData.values.size(); ++i) {
						final ConfigNode node5 = masterData.getNode(i);
						final Long keyId = node5.getLong(ConfigLoader.idKey);
						final ConfigArray childListNode = node5.getArray(ConfigLoader.childrenKey);
						final int listLen = childListNode.values.size();
						final HashSet<KeyResponseData> responseSet = new HashSet<KeyResponseData>(listLen);
						super.masterBoundServiceTokens.put(keyId, responseSet);
						for (int k = 0; k < childListNode.values.size(); ++k) {
							final ConfigNode node6 = childListNode.getNode(k);
							final String bodyNode3 = node6.getString(ConfigLoader.typeKey);
							final Payload payload4 = this.decodeBody(bodyNode3);
							long innerKeyId = -1L;
							try {
								innerKeyId = node6.getLong(ConfigLoader.idAttribute);
							}
							catch (final Exception ex2) {}
							final int dummy3 = KeyResponseData.seed;
							final Session2 sessionRef4 = this.listener;
							final KeyRequestData requestData4 = this.findEntryById(keyId);
							Caption captionData2 = null;
							for (final Caption entry2 : (java.util.Collection<Caption>) super.userIdTokens.values()) {
								if (entry2 != null && entry2.serialNumber == innerKeyId) {
									captionData2 = entry2;
									captionData2.toString();
									break;
								}
							}
							final KeyResponseData responseData2 = new KeyResponseData(sessionRef4, payload4, requestData4, captionData2, (CryptoContext) null);
							responseSet.add(responseData2);
							// Only children bound to both an entry and a caption go into
							// holderList, because buildHolder reuses objects only from that list.
							if (!responseData2.isMasterTokenBound() || !responseData2.isUserIdTokenBound()) {
								continue;
							}
							holderList.add(responseData2);
						}
					}
				}
				// Account groups are keyed by idAttribute. Each child goes through buildHolder
				// with accountId as the caption serial, so doubly bound responses already built
				// above are reused rather than duplicated.
				final ConfigArray secondaryData = node.getArray(ConfigLoader.secondaryGroupKey);
				if (secondaryData != null) {
					secondaryData.values.size();
					for (int i = 0; i < secondaryData.values.size(); ++i) {
						final ConfigNode node7 = secondaryData.getNode(i);
						final Long accountId = node7.getLong(ConfigLoader.idAttribute);
						final ConfigArray accountListNode = node7.getArray(ConfigLoader.childrenKey);
						final int listLen2 = accountListNode.values.size();
						final HashSet<KeyResponseData> accountSet = new HashSet<KeyResponseData>(listLen2);
						super.userBoundServiceTokens.put(accountId, accountSet);
						for (int k = 0; k < accountListNode.values.size(); ++k) {
							final ConfigNode node8 = accountListNode.getNode(k);
							final KeyResponseData responseData3 = this.buildHolder(holderList, accountId, node8);
							accountSet.add(responseData3);
							responseData3.toString();
						}
					}
				}
				// The session is restored only when a user name is stored and both the latest
				// master token and that user's token are found; otherwise userSession keeps its
				// earlier value.
				final String fallbackUser = PrefUtils.getString(((UserAuthManager)super.context).context, ConfigLoader.fallbackPrefKey, null);
				if (!SessionSupport.isEmptyString(fallbackUser)) {
					final KeyRequestData latestData = this.getLatestMasterToken();
					final Caption latestUser = this.getUserIdToken(fallbackUser);
					if (latestData != null && latestUser != null) {
						super.userSession = new IdentifiedPair(fallbackUser, latestData, latestUser);
					}
				}
			}
			catch (final Throwable t) {
				// Full restore failed: keep only the newest entry and the stored user's mapping to it.
				final String fallbackUser2 = PrefUtils.getString(((UserAuthManager)super.context).context, ConfigLoader.fallbackPrefKey, null);
				// The fallback runs only when a user name is stored. Anything it throws is
				// swallowed, and whatever the failed main pass already put into the collections is
				// left in place.
				if (!SessionSupport.isEmptyString(fallbackUser2)) {
					Caption foundData = null;
					try {
						final int nodeSeed2 = ConfigNode.seed;
						final int tokenizerSeed2 = MslTokenizer.seed;
						final ConfigNode node9 = new ConfigNode(new MslTokenizer(new StringReader(saved)));
						final ConfigArray arr4 = node9.getArray(ConfigLoader.entryListKey);
						if (arr4 != null) {
							arr4.values.size();
							KeyRequestData latestEntry = null;
							// The first entry becomes the candidate, and each later entry replaces
							// it only when isNewerThan reports it as newer. None of these entries
							// is added to cryptoContexts.
							for (int j = 0; j < arr4.values.size(); ++j) {
								final ConfigNode node10 = arr4.getNode(j);
								final String bodyNode4 = node10.getString(ConfigLoader.entryDataKey);
								final Payload payload5 = this.decodeBody(bodyNode4);
								final int dummy4 = KeyRequestData.seed;
								final Session2 sessionRef5 = this.listener;
								final KeyRequestData newEntry = new KeyRequestData(sessionRef5, payload5);
								if (latestEntry != null) {
									if (newEntry.isNewerThan(latestEntry)) {
										latestEntry = newEntry;
									}
								}
								else {
									latestEntry = newEntry;
								}
							}
							if (latestEntry != null) {
								final ConfigArray arr5 = node9.getArray(ConfigLoader.mappingListKey);
								if (arr5 != null) {
									arr5.values.size();
									// Stops at the first mapping whose id equals the newest
									// entry's serial and whose name equals the stored user. Here
									// the name is read with getString, so a mapping without a name
									// throws into the swallowing catch.
									for (int j = 0; j < arr5.values.size(); ++j) {
										final ConfigNode arrayItem = arr5.getNode(j);
										final String tmpName = arrayItem.getString(ConfigLoader.nameKey);
										final String arrayItemRef = arrayItem.getString(ConfigLoader.entryRefKey);
										final Payload itemPayload = this.decodeBody(arrayItemRef);
										final long refId = arrayItem.getLong(ConfigLoader.idKey);
										if (latestEntry.serialNumber == refId && fallbackUser2.equals(tmpName)) {
											final Session2 sessionRef5 = this.listener;
											foundData = new Caption(itemPayload, latestEntry, sessionRef5);
											break;
										}
									}
									if (foundData != null) {
										super.userSession = new IdentifiedPair(fallbackUser2, latestEntry, foundData);
									}
								}
							}
						}
					}
					catch (final Throwable ex3) {}
				}
			}
		}
	}

	/**
	 * Turns stored text into a payload. It encodes the text with charsetName, Base64-decodes the
	 * bytes, gunzips them when they start with the gzip header, and passes the result to
	 * encoderFactory.parsePayload.
	 */
	public final Payload decodeBody(final String encodedText) throws IOException {
		byte[] rawBytes = null;
		try {
			rawBytes = encodedText.getBytes(ConfigLoader.charsetName);
		}
		catch (final UnsupportedEncodingException e) {
			// If charsetName is not supported, the platform default charset is used instead.
			rawBytes = encodedText.getBytes();
		}
		final int inputLen = rawBytes.length;
		int endIndex = inputLen;
		final int offset = 0;
		if (endIndex > rawBytes.length) {
			final Object[] args = { rawBytes.length, offset, endIndex };
			throw new IllegalArgumentException(String.format(ConfigLoader.lengthFormat2, args));
		}
		decode: {
			// Empty text becomes an empty byte array that is still passed to parsePayload. One to
			// three bytes are rejected with an IllegalArgumentException.
			if (endIndex != offset) {
				if (endIndex < 4) {
					throw new IllegalArgumentException(new StringBuilder(ConfigLoader.lengthErrorPrefix).append(endIndex).toString());
				}
				final byte[] base64Table = Base642.decodeTable;
				// Allocates the largest possible decoded size, three bytes per four characters.
				// For example, 8 characters reserve 6 bytes, and the array is trimmed at the end
				// to what was actually written.
				final byte[] output = new byte[endIndex * 3 / 4];
				final byte[] buffer = new byte[4];
				int outputIndex = 0;
				int bufferIndex = 0;
				int j = 0;
				while (j < endIndex) {
					final byte byteValue = rawBytes[j];
					// Table values below -5 are rejected with an IOException that reports the byte
					// and its position. Values from -5 to -2 are skipped, and -1 or above are
					// collected into the four-byte buffer.
					final byte currentByte = base64Table[byteValue & 0xFF];
					if (currentByte < -5) {
						final Object[] args2 = { rawBytes[j] & 255, j };
						throw new IOException(String.format(ConfigLoader.invalidByteFormat, args2));
					}
					if (currentByte >= -1) {
						buffer[bufferIndex++] = byteValue;
						// Each full group of four is decoded at outputIndex, which advances by the
						// count decodeBlock returns. Decoding stops after a group whose fourth
						// byte is '=' (61). A trailing group of fewer than four bytes is never
						// decoded.
						if (bufferIndex > 3) {
							outputIndex += Base642.decodeBlock(buffer, output, outputIndex, 0);
							if (rawBytes[j] == 61) {
								break;
							}
							bufferIndex = 0;
						}
					}
					++j;
				}
				rawBytes = new byte[outputIndex];
				System.arraycopy(output, 0, rawBytes, 0, outputIndex);
				break decode;
			}
			rawBytes = new byte[0];
		}
		if (rawBytes.length >= 4) {
			// GZIP magic header
			final int headerValue = (rawBytes[0] & 0xFF) | (rawBytes[1] << 8 & 0xFF00);
			if (35615 == headerValue) {
				final byte[] chunk = new byte[2048];
				ByteArrayOutputStream zipOutputStream = null;
				ByteArrayInputStream zipInputStream = null;
				GZIPInputStream gzipInputStream = null;
				try {
					zipOutputStream = new ByteArrayOutputStream();
					zipInputStream = new ByteArrayInputStream(rawBytes);
					gzipInputStream = new GZIPInputStream(zipInputStream);
					// Copies the decompressed stream in 2048-byte chunks until read returns -1.
					while (true) {
						final int readCount = gzipInputStream.read(chunk);
						if (readCount < 0) {
							break;
						}
						zipOutputStream.write(chunk, 0, readCount);
					}
					rawBytes = zipOutputStream.toByteArray();
				}
				finally {
					try {
						zipOutputStream.close();
					}
					catch (final Exception ex) {}
					try {
						gzipInputStream.close();
					}
					catch (final Exception ex2) {}
					try {
						zipInputStream.close();
					}
					catch (final Exception ex3) {}
				}
			}
		}
		return super.encoderFactory.parsePayload(rawBytes);
	}
}
