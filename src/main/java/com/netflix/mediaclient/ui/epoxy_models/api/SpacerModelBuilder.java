/*
 * Declares the chained setters that the generated SpacerModel_ offers: width, height, visibility,
 * click listener and the measuring flag, plus Epoxy's usual id, layout, span-size and
 * lifecycle-listener hooks. Each call returns the builder.
 */
package com.netflix.mediaclient.ui.epoxy_models.api;

import android.view.View;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/** The builder calls of SpacerModel_ (the form Epoxy's processor gives a model's builder). */
public interface SpacerModelBuilder {
	/**
	 * This form takes a plain View listener; the Epoxy form below also receives the model and its
	 * holder.
	 */
	SpacerModelBuilder clickListener(View.OnClickListener listener);

	SpacerModelBuilder clickListener(OnModelClickListener<SpacerModel_, KotlinEpoxyHolder> listener);

	/**
	 * width and height take boxed Integers, and null leaves that dimension as the view's params
	 * already have it.
	 */
	SpacerModelBuilder height(Integer height);

	SpacerModelBuilder id(long p0);

	SpacerModelBuilder id(long p0, long p1);

	SpacerModelBuilder id(CharSequence p0);

	SpacerModelBuilder id(CharSequence p0, long p1);

	SpacerModelBuilder id(CharSequence p0, CharSequence... p1);

	SpacerModelBuilder id(Number... p0);

	SpacerModelBuilder layout(int p0);

	SpacerModelBuilder onBind(OnModelBoundListener<SpacerModel_, KotlinEpoxyHolder> listener);

	SpacerModelBuilder onUnbind(OnModelUnboundListener<SpacerModel_, KotlinEpoxyHolder> listener);

	SpacerModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SpacerModel_, KotlinEpoxyHolder> listener);

	SpacerModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpacerModel_, KotlinEpoxyHolder> listener);

	SpacerModelBuilder optInMeasuring(boolean optInMeasuring);

	SpacerModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0);

	/**
	 * This expects a View visibility constant such as View.VISIBLE or View.GONE; the model starts
	 * as VISIBLE.
	 */
	SpacerModelBuilder visibility(int visibility);

	SpacerModelBuilder width(Integer width);
}
