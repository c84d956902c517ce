/*
 * Declares the chained setters that the generated ImageUrlModel_ offers: the model's four
 * properties (url, contentDescription, backgroundColor, onClick), plus Epoxy's id, layout,
 * span-size and lifecycle-listener hooks. Every call returns the builder, so calls can be strung
 * together.
 */
package com.netflix.mediaclient.ui.epoxy_models.api;

import android.view.View;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/** The builder calls of ImageUrlModel_ (the form Epoxy's processor gives a model's builder). */
public interface ImageUrlModelBuilder {
	/**
	 * The boxed Integer lets null be passed, and bind then removes the view's background.
	 */
	ImageUrlModelBuilder backgroundColor(Integer backgroundColor);

	ImageUrlModelBuilder contentDescription(CharSequence contentDescription);

	ImageUrlModelBuilder id(long p0);

	ImageUrlModelBuilder id(long p0, long p1);

	ImageUrlModelBuilder id(CharSequence p0);

	ImageUrlModelBuilder id(CharSequence p0, long p1);

	/**
	 * The id overloads build a model id from numbers or strings; Epoxy needs distinct ids to tell
	 * items apart when it diffs a list.
	 */
	ImageUrlModelBuilder id(CharSequence p0, CharSequence... p1);

	ImageUrlModelBuilder id(Number... p0);

	ImageUrlModelBuilder layout(int p0);

	ImageUrlModelBuilder onBind(OnModelBoundListener<ImageUrlModel_, ImageUrlModel.Holder> listener);

	/**
	 * There are two click forms: a plain View listener, or an Epoxy listener that also receives
	 * the model and its holder.
	 */
	ImageUrlModelBuilder onClick(View.OnClickListener listener);

	ImageUrlModelBuilder onClick(OnModelClickListener<ImageUrlModel_, ImageUrlModel.Holder> listener);

	ImageUrlModelBuilder onUnbind(OnModelUnboundListener<ImageUrlModel_, ImageUrlModel.Holder> listener);

	ImageUrlModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ImageUrlModel_, ImageUrlModel.Holder> listener);

	ImageUrlModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ImageUrlModel_, ImageUrlModel.Holder> listener);

	ImageUrlModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback p0);

	ImageUrlModelBuilder url(String url);
}
