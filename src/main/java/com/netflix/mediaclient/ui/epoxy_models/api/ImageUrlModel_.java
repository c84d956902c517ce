/*
 * Builds and compares an Epoxy list model that holds an image URL, a content description, a
 * background color and a click listener, on top of ImageUrlModel's own state. Each fluent setter
 * calls onMutation, writes the value into the base class and returns this, so calls chain while
 * Epoxy can notice edits made after the model was added to a controller. equals and hashCode
 * combine the base state with these fields, and the pre- and post-bind hooks compare that hash
 * through validateStateHasNotChangedSinceAdded. The four listener fields live on this class and
 * are called from the bind, unbind and visibility callbacks, and only whether each is set counts
 * toward equality.
 */
package com.netflix.mediaclient.ui.epoxy_models.api;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

public class ImageUrlModel_ extends ImageUrlModel implements GeneratedModel<ImageUrlModel.Holder>, ImageUrlModelBuilder {
	/**
	 * Set through onBind and called in handlePostBind. equals and hashCode only check whether it
	 * is null, so replacing one listener with another does not make two models differ.
	 */
	public OnModelBoundListener<ImageUrlModel_, ImageUrlModel.Holder> boundListener;
	public OnModelUnboundListener<ImageUrlModel_, ImageUrlModel.Holder> unboundListener;
	public OnModelVisibilityStateChangedListener<ImageUrlModel_, ImageUrlModel.Holder> visibilityStateListener;
	public OnModelVisibilityChangedListener<ImageUrlModel_, ImageUrlModel.Holder> visibilityListener;
	// Shared state for the guard branches in equals; they are only entered once this value changes.
	public static int stateCounter = 7407;
	/**
	 * initStrings fills these when the class loads. toString joins the label fields with field
	 * values, and the two tags name the bind phase passed to the state check.
	 */
	static String preBindTag;
	static String contentDescriptionLabel;
	static String onClickLabel;
	static String postBindTag;
	static String urlLabel;
	static String backgroundColorLabel;

	static {
		// The seed is assigned before initStrings runs, so every decode call in it sees this
		// value.
		EpoxyProcessorKotlinExtensionsKt.seed = 4692;
		initStrings(false);
	}

	/**
	 * With true, the recursive call runs the same assignments once, and they then run again below.
	 * With false they run once.
	 */
	public static void initStrings(boolean reinit) {
		if(reinit) {
			initStrings(false);
		}
		preBindTag = EpoxyProcessorKotlinExtensionsKt.decode("");
		contentDescriptionLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		onClickLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		postBindTag = EpoxyProcessorKotlinExtensionsKt.decode("");
		urlLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		backgroundColorLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
	}

	/**
	 * super.addTo adds the model first, then addWithDebugValidation records its state so the later
	 * bind checks have something to compare against.
	 */
	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	/**
	 * Like every setter here, onMutation runs before the base field is written and this is
	 * returned for chaining. A null argument is stored as given.
	 */
	@Override
	public ImageUrlModel_ backgroundColor(Integer backgroundColor) {
		onMutation();
		super.setBackgroundColor(backgroundColor);
		return this;
	}

	public Integer backgroundColor() {
		return super.getBackgroundColor();
	}

	@Override
	public ImageUrlModel_ contentDescription(CharSequence contentDescription) {
		onMutation();
		super.setContentDescription(contentDescription);
		return this;
	}

	public CharSequence contentDescription() {
		return super.getContentDescription();
	}

	/**
	 * The parent view is not used, and a fresh Holder is returned on each call.
	 */
	@Override
	public Holder createNewHolder(ViewParent parent) {
		return new ImageUrlModel.Holder();
	}

	/**
	 * Checks go from cheap to specific: identity, type and base-class state first. Then come
	 * listener presence and click-listener presence, and finally url, content description and
	 * background color by value.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		if(!(o instanceof ImageUrlModel_)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		final ImageUrlModel_ that = (ImageUrlModel_) o;
		if((boundListener == null) != (that.boundListener == null)) {
			return false;
		}
		if((unboundListener == null) != (that.unboundListener == null)) {
			return false;
		}
		if((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
			return false;
		}
		if((visibilityListener == null) != (that.visibilityListener == null)) {
			return false;
		}
		// The click listener is compared only by whether it is set, which matches hashCode adding
		// 1 or 0 for it.
		boolean onClickMissing = getOnClick() == null;
		boolean thatOnClickMissing = that.getOnClick() == null;
		if(thatOnClickMissing && stateCounter <= 7406) {
			while(true) {
				int current = stateCounter;
				int next = current + 351;
				if(next != 57) {
					if(next != 97) {
						continue;
					}
					stateCounter = (current ^ 0x1080) % 47 ^ 0xf94;
					break;
				}
				while(true) {
					stateCounter ^= 0x1fab;
				}
			}
		}
		if(onClickMissing != thatOnClickMissing) {
			return false;
		}
		// Null-safe comparison: two null URLs are equal, a null and a non-null URL are not, and
		// otherwise String.equals decides.
		if(getUrl() != null) {
			if(!getUrl().equals(that.getUrl())) {
				if((stateCounter ^ 0x1cef) != 0) {
					while(true) {
						int current = stateCounter;
						int next = current + 403;
						if(next != 25) {
							if(next != 151) {
								if(next != 181) {
									continue;
								}
								stateCounter = current % 126 ^ 0xa5c;
								continue;
							}
							stateCounter = (current % 28 ^ 0x604) >> 52;
							return false;
						}
						while(true) {
							stateCounter += current;
						}
					}
				}
				return false;
			}
		} else if(that.getUrl() != null) {
			return false;
		}
		if(getContentDescription() != null) {
			if(!getContentDescription().equals(that.getContentDescription())) {
				if(stateCounter <= 7406) {
					while(true) {
						int current = stateCounter;
						int next = current + 442;
						if(next != 5) {
							if(next != 159) {
								if(next != 258) {
									continue;
								}
							} else {
								stateCounter *= 116;
							}
						} else {
							stateCounter = current ^ 0x528;
							stateCounter *= 116;
						}
						stateCounter *= 4816;
					}
				}
				return false;
			}
		} else if(that.getContentDescription() != null) {
			return false;
		}
		// Integer.equals compares values, so two separately boxed colors of 300 match, while null
		// matches only null.
		if(getBackgroundColor() != null ? !getBackgroundColor().equals(that.getBackgroundColor()) : that.getBackgroundColor() != null) {
			return false;
		}
		return true;
	}

	/**
	 * The bound listener runs before the state check, so any change it makes to the hashed fields
	 * is included in the check for this position.
	 */
	@Override
	public void handlePostBind(Holder holder, int position) {
		if(boundListener != null) {
			boundListener.onModelBound(this, holder, position);
		}
		validateStateHasNotChangedSinceAdded(postBindTag, position);
	}

	/**
	 * Only the state check runs before binding, and neither holder argument is used here.
	 */
	@Override
	public void handlePreBind(EpoxyViewHolder holder, ImageUrlModel.Holder object, int position) {
		validateStateHasNotChangedSinceAdded(preBindTag, position);
	}

	/**
	 * Each step multiplies the running value by 31 and adds the next part. Listeners add 1 when
	 * set and 0 when null. With every listener null and no url, description or color, the result
	 * is super.hashCode() times 31 to the eighth power, in int arithmetic that wraps on overflow.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (boundListener != null ? 1 : 0);
		result = 31 * result + (unboundListener != null ? 1 : 0);
		result = 31 * result + (visibilityStateListener != null ? 1 : 0);
		result = 31 * result + (visibilityListener != null ? 1 : 0);
		result = 31 * result + (getOnClick() != null ? 1 : 0);
		result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
		result = 31 * result + (getContentDescription() != null ? getContentDescription().hashCode() : 0);
		result = 31 * result + (getBackgroundColor() != null ? getBackgroundColor().hashCode() : 0);
		return result;
	}

	@Override
	public ImageUrlModel_ hide() {
		super.hide();
		return this;
	}

	/**
	 * The id, layout, show, hide and spanSizeOverride overrides only forward to EpoxyModel and
	 * narrow the return type, so chains stay on ImageUrlModel_.
	 */
	@Override
	public ImageUrlModel_ id(long p0) {
		super.id(p0);
		return this;
	}

	@Override
	public ImageUrlModel_ id(long p0, long p1) {
		super.id(p0, p1);
		return this;
	}

	@Override
	public ImageUrlModel_ id(CharSequence p0) {
		super.id(p0);
		return this;
	}

	@Override
	public ImageUrlModel_ id(CharSequence p0, long p1) {
		super.id(p0, p1);
		return this;
	}

	@Override
	public ImageUrlModel_ id(CharSequence p0, CharSequence... p1) {
		super.id(p0, p1);
		return this;
	}

	@Override
	public ImageUrlModel_ id(Number... p0) {
		super.id(p0);
		return this;
	}

	@Override
	public ImageUrlModel_ layout(int p0) {
		super.layout(p0);
		return this;
	}

	@Override
	public ImageUrlModel_ onBind(OnModelBoundListener<ImageUrlModel_, ImageUrlModel.Holder> listener) {
		onMutation();
		this.boundListener = listener;
		return this;
	}

	public View.OnClickListener onClick() {
		return super.getOnClick();
	}

	@Override
	public ImageUrlModel_ onClick(View.OnClickListener listener) {
		onMutation();
		super.setOnClick(listener);
		return this;
	}

	/**
	 * A model-aware listener is wrapped so it fits the same View.OnClickListener slot as a plain
	 * listener. Null clears the slot instead of being wrapped.
	 */
	@Override
	public ImageUrlModel_ onClick(OnModelClickListener<ImageUrlModel_, ImageUrlModel.Holder> listener) {
		onMutation();
		if(listener == null) {
			super.setOnClick(null);
		} else {
			super.setOnClick(new WrappedEpoxyModelClickListener<>(listener));
		}
		return this;
	}

	@Override
	public ImageUrlModel_ onUnbind(OnModelUnboundListener<ImageUrlModel_, ImageUrlModel.Holder> listener) {
		onMutation();
		this.unboundListener = listener;
		return this;
	}

	@Override
	public ImageUrlModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ImageUrlModel_, ImageUrlModel.Holder> listener) {
		onMutation();
		this.visibilityListener = listener;
		return this;
	}

	/**
	 * The model's own listener hears the event first, then the base class handles it.
	 */
	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Holder object) {
		if(visibilityListener != null) {
			visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public ImageUrlModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ImageUrlModel_, ImageUrlModel.Holder> listener) {
		onMutation();
		this.visibilityStateListener = listener;
		return this;
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, Holder object) {
		if(visibilityStateListener != null) {
			visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	/**
	 * Clears the listeners and every field this class exposes, then lets EpoxyModel reset its own
	 * state. It returns this so a reused model can be rebuilt in one chain.
	 */
	@Override
	public ImageUrlModel_ reset() {
		boundListener = null;
		unboundListener = null;
		visibilityStateListener = null;
		visibilityListener = null;
		super.setOnClick(null);
		super.setUrl(null);
		super.setContentDescription(null);
		super.setBackgroundColor(null);
		super.reset();
		return this;
	}

	@Override
	public ImageUrlModel_ show() {
		super.show();
		return this;
	}

	@Override
	public ImageUrlModel_ show(boolean p0) {
		super.show(p0);
		return this;
	}

	@Override
	public ImageUrlModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0) {
		super.spanSizeOverride(p0);
		return this;
	}

	/**
	 * Each label is followed by its value, null fields print as "null" through string
	 * concatenation, and the base description comes last.
	 */
	@Override
	public String toString() {
		return onClickLabel + getOnClick() +
			urlLabel + getUrl() +
			contentDescriptionLabel + getContentDescription() +
			backgroundColorLabel + getBackgroundColor() +
			"" +
			super.toString();
	}

	/**
	 * Unlike post-bind, here the base unbind runs first and the unbound listener is told
	 * afterwards.
	 */
	@Override
	public void unbind(Holder holder) {
		super.unbind(holder);
		if(unboundListener != null) {
			unboundListener.onModelUnbound(this, holder);
		}
	}

	/**
	 * Same pattern as the other setters. The url() getter below reads the base field without
	 * onMutation, since reading changes nothing.
	 */
	@Override
	public ImageUrlModel_ url(String url) {
		onMutation();
		super.setUrl(url);
		return this;
	}

	public String url() {
		return super.getUrl();
	}
}
