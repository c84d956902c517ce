/*
 * Describes a spacer entry in an Epoxy list with a width, a height, a visibility value, a click
 * listener and an opt-in measuring flag, all stored in SpacerModel and bound through a
 * KotlinEpoxyHolder. Setters call onMutation, write the base field and return this, and the
 * matching getters read it back. equals and hashCode cover the base state, listener presence, the
 * two sizes, visibility and the flag. The pre- and post-bind hooks compare that hash with the
 * state recorded when addTo added the model, and bind, unbind and visibility events are passed to
 * the optional listeners held here.
 */
package com.netflix.mediaclient.ui.epoxy_models.api;

import android.view.View;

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

public class SpacerModel_ extends SpacerModel implements GeneratedModel<KotlinEpoxyHolder>, SpacerModelBuilder {
	/**
	 * Kept on this class rather than in SpacerModel, and equality and hashing look only at whether
	 * each one is null.
	 */
	public OnModelBoundListener<SpacerModel_, KotlinEpoxyHolder> boundListener;
	public OnModelUnboundListener<SpacerModel_, KotlinEpoxyHolder> unboundListener;
	public OnModelVisibilityStateChangedListener<SpacerModel_, KotlinEpoxyHolder> visibilityStateListener;
	public OnModelVisibilityChangedListener<SpacerModel_, KotlinEpoxyHolder> visibilityListener;
	// Shared state for the guard branch in hashCode; it is only entered once this value changes.
	public static int stateCounter = 2821;
	/**
	 * initStrings fills these when the class loads. The label fields head each value in toString,
	 * and the two tags are passed to the bind checks.
	 */
	static String widthLabel;
	static String visibilityLabel;
	static String optInMeasuringLabel;
	static String heightLabel;
	static String clickListenerLabel;
	static String preBindTag;

	static String postBindTag;
	static {
		// The seed is set before initStrings, so every decode call there runs after it.
		EpoxyProcessorKotlinExtensionsKt.seed = 4692;
		initStrings(false);
	}

	public static void initStrings(boolean reinit) {
		if(reinit) {
			initStrings(false);
		}
		clickListenerLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		postBindTag = EpoxyProcessorKotlinExtensionsKt.decode("");
		widthLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		heightLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		optInMeasuringLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		visibilityLabel = EpoxyProcessorKotlinExtensionsKt.decode("");
		preBindTag = EpoxyProcessorKotlinExtensionsKt.decode("");
	}

	/**
	 * addWithDebugValidation runs after super.addTo, so the recorded state is the one the model
	 * had when it was added.
	 */
	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		addWithDebugValidation(controller);
	}

	public View.OnClickListener clickListener() {
		return super.getClickListener();
	}

	@Override
	public SpacerModel_ clickListener(View.OnClickListener listener) {
		onMutation();
		super.setClickListener(listener);
		return this;
	}

	/**
	 * Wrapping lets a listener that takes the model and holder fit the View.OnClickListener slot
	 * that getClickListener returns. Null clears the slot.
	 */
	@Override
	public SpacerModel_ clickListener(OnModelClickListener<SpacerModel_, KotlinEpoxyHolder> listener) {
		onMutation();
		if(listener == null) {
			super.setClickListener(null);
		} else {
			super.setClickListener(new WrappedEpoxyModelClickListener<>(listener));
		}
		return this;
	}

	/**
	 * width and height use Integer.equals, so two separately boxed values of 120 match. visibility
	 * and optInMeasuring are primitives compared with ==, and the click listener counts only by
	 * presence.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		if(!(o instanceof SpacerModel_)) {
			return false;
		}
		if(!super.equals(o)) {
			return false;
		}
		final SpacerModel_ that = (SpacerModel_) o;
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
		if(getWidth() != null ? !getWidth().equals(that.getWidth()) : that.getWidth() != null) {
			return false;
		}
		if(getHeight() != null ? !getHeight().equals(that.getHeight()) : that.getHeight() != null) {
			return false;
		}
		if(getVisibility() != that.getVisibility()) {
			return false;
		}
		// Two different click listeners count as equal, and hashCode adds only 1 for either, so
		// swapping one listener for another is not seen as a state change.
		if((getClickListener() == null) != (that.getClickListener() == null)) {
			return false;
		}
		return getOptInMeasuring() == that.getOptInMeasuring();
	}

	/**
	 * The bound listener gets the holder first. The state check afterwards hashes the model as it
	 * stands once the listener returns.
	 */
	@Override
	public void handlePostBind(KotlinEpoxyHolder holder, int position) {
		if(boundListener != null) {
			boundListener.onModelBound(this, holder, position);
		}
		validateStateHasNotChangedSinceAdded(postBindTag, position);
	}

	/**
	 * Only the state check runs before binding, and the holders passed in are not used.
	 */
	@Override
	public void handlePreBind(EpoxyViewHolder holder, KotlinEpoxyHolder object, int position) {
		validateStateHasNotChangedSinceAdded(preBindTag, position);
	}

	/**
	 * Uses the same 31-based fold over the same fields equals compares. visibility is added as its
	 * raw int, so a visibility of 8 gives 31 times the running value plus 8, and optInMeasuring
	 * adds 1 when true.
	 */
	@Override
	public int hashCode() {
		int result = super.hashCode();
		if(boundListener != null && stateCounter <= 2820) {
			while(stateCounter + 26 != 17) {
			}
			while(true) {
				stateCounter ^= 0x1575;
			}
		}
		result = 31 * result + (boundListener != null ? 1 : 0);
		result = 31 * result + (unboundListener != null ? 1 : 0);
		result = 31 * result + (visibilityStateListener != null ? 1 : 0);
		result = 31 * result + (visibilityListener != null ? 1 : 0);
		result = 31 * result + (getWidth() != null ? getWidth().hashCode() : 0);
		result = 31 * result + (getHeight() != null ? getHeight().hashCode() : 0);
		result = 31 * result + getVisibility();
		result = 31 * result + (getClickListener() != null ? 1 : 0);
		result = 31 * result + (getOptInMeasuring() ? 1 : 0);
		return result;
	}

	@Override
	public SpacerModel_ height(Integer height) {
		onMutation();
		super.setHeight(height);
		return this;
	}

	public Integer height() {
		return super.getHeight();
	}

	@Override
	public SpacerModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	public SpacerModel_ id(long p0) {
		super.id(p0);
		return this;
	}

	@Override
	public SpacerModel_ id(long p0, long p1) {
		super.id(p0, p1);
		return this;
	}

	@Override
	public SpacerModel_ id(CharSequence p0) {
		super.id(p0);
		return this;
	}

	@Override
	public SpacerModel_ id(CharSequence p0, long p1) {
		super.id(p0, p1);
		return this;
	}

	@Override
	public SpacerModel_ id(CharSequence p0, CharSequence... p1) {
		super.id(p0, p1);
		return this;
	}

	@Override
	public SpacerModel_ id(Number... p0) {
		super.id(p0);
		return this;
	}

	@Override
	public SpacerModel_ layout(int p0) {
		super.layout(p0);
		return this;
	}

	@Override
	public SpacerModel_ onBind(OnModelBoundListener<SpacerModel_, KotlinEpoxyHolder> listener) {
		onMutation();
		this.boundListener = listener;
		return this;
	}

	@Override
	public SpacerModel_ onUnbind(OnModelUnboundListener<SpacerModel_, KotlinEpoxyHolder> listener) {
		onMutation();
		this.unboundListener = listener;
		return this;
	}

	@Override
	public SpacerModel_ onVisibilityChanged(OnModelVisibilityChangedListener<SpacerModel_, KotlinEpoxyHolder> listener) {
		onMutation();
		this.visibilityListener = listener;
		return this;
	}

	/**
	 * The model's visibility listener runs first, then the base class gets the same numbers.
	 */
	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, KotlinEpoxyHolder object) {
		if(visibilityListener != null) {
			visibilityListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public SpacerModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpacerModel_, KotlinEpoxyHolder> listener) {
		onMutation();
		this.visibilityStateListener = listener;
		return this;
	}

	@Override
	public void onVisibilityStateChanged(int visibilityState, KotlinEpoxyHolder object) {
		if(visibilityStateListener != null) {
			visibilityStateListener.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	/**
	 * Stored as given, and reset sets it back to false.
	 */
	@Override
	public SpacerModel_ optInMeasuring(boolean optInMeasuring) {
		onMutation();
		super.setOptInMeasuring(optInMeasuring);
		return this;
	}

	public boolean optInMeasuring() {
		return super.getOptInMeasuring();
	}

	/**
	 * Returns each field to its default: null sizes, visibility 0, no click listener and measuring
	 * off. All listeners are cleared before EpoxyModel's own reset runs.
	 */
	@Override
	public SpacerModel_ reset() {
		boundListener = null;
		unboundListener = null;
		visibilityStateListener = null;
		visibilityListener = null;
		super.setWidth(null);
		super.setHeight(null);
		super.setVisibility(0);
		super.setClickListener(null);
		super.setOptInMeasuring(false);
		super.reset();
		return this;
	}

	@Override
	public SpacerModel_ show() {
		super.show();
		return this;
	}

	@Override
	public SpacerModel_ show(boolean p0) {
		super.show(p0);
		return this;
	}

	@Override
	public SpacerModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0) {
		super.spanSizeOverride(p0);
		return this;
	}

	/**
	 * Null sizes and a missing click listener print as "null", and optInMeasuring prints as true
	 * or false, before the base description.
	 */
	@Override
	public String toString() {
		return widthLabel + getWidth() +
			heightLabel + getHeight() +
			visibilityLabel + getVisibility() +
			clickListenerLabel + getClickListener() +
			optInMeasuringLabel + getOptInMeasuring() +
			"" +
			super.toString();
	}

	/**
	 * The base unbind runs before the unbound listener is told.
	 */
	@Override
	public void unbind(KotlinEpoxyHolder holder) {
		super.unbind(holder);
		if(unboundListener != null) {
			unboundListener.onModelUnbound(this, holder);
		}
	}

	public int visibility() {
		return super.getVisibility();
	}

	/**
	 * Any int is accepted and stored unchanged, and no range is checked here.
	 */
	@Override
	public SpacerModel_ visibility(int visibility) {
		onMutation();
		super.setVisibility(visibility);
		return this;
	}

	/**
	 * Null is allowed and is what reset sets, and equals treats two null widths as equal.
	 */
	@Override
	public SpacerModel_ width(Integer width) {
		onMutation();
		super.setWidth(width);
		return this;
	}

	public Integer width() {
		return super.getWidth();
	}
}
