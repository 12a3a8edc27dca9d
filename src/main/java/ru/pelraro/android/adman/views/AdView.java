package ru.pelraro.android.adman.views;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Sizes itself exactly to an ad's desired pixel size when that fits. Otherwise it shrinks to fit
 * while keeping the ad's aspect ratio.
 */
public class AdView extends RelativeLayout {

	private int desiredWidth = 0;
	private int desiredHeight = 0;
	private float aspectRatio = 0;

	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int proposedWidth = MeasureSpec.getSize(widthMeasureSpec);
		int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (aspectRatio > 0 && proposedWidth > 0 && proposedHeight > 0) {
			float proposedAspectRatio = ((float)proposedWidth) / proposedHeight;
			int adWidth = desiredWidth;
			int adHeight = desiredHeight;
			// A desired size that fits is used as is, never scaled up. For example, desired 320x50
			// (ratio 6.4) in a proposed 300x600: the proposed ratio 0.5 is not above 6.4, so the
			// width is bound, giving 300 and (int)(300/6.4)=46.
			if (desiredWidth > proposedWidth || desiredHeight > proposedHeight) {
				if (proposedAspectRatio > aspectRatio) {
					adHeight = proposedHeight;
					adWidth = (int) (adHeight * aspectRatio);
				} else {
					adWidth = proposedWidth;
					adHeight = (int) (adWidth / aspectRatio);
				}
			}
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY));
		} else if (proposedWidth > 0 && proposedHeight > 0) {
			// ad size unknown: take the whole proposed size
			super.onMeasure(
					MeasureSpec.makeMeasureSpec(proposedWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(proposedHeight, MeasureSpec.EXACTLY));
		} else {
			// A zero proposed dimension, as an unspecified measure spec usually gives, falls back
			// to default measuring.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setDesiredSize(int desiredWidth, int desiredHeight) {
		this.desiredWidth = desiredWidth;
		this.desiredHeight = desiredHeight;
		// A non-positive dimension clears the ratio, so onMeasure then fills the whole proposed
		// area.
		if (desiredWidth > 0 && desiredHeight > 0) {
			aspectRatio = ((float)desiredWidth) / desiredHeight;
		} else {
			aspectRatio = 0.0f;
		}
	}
}
