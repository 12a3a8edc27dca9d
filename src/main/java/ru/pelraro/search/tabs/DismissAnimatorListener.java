package ru.pelraro.search.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Слушатель окончания анимации смахивания вкладки.
 * <p>После запуска анимации начинается анимация сжатия.
 */
final class DismissAnimatorListener extends AnimatorListenerAdapter {

	/**
	 * Элемент, по которому пользователь проводил.
	 */
	final View view;

	/**
	 * Позиция элемента.
	 */
	final int position;

	/**
	 * Внешний обработчик.
	 */
	final SwipeDismissListener outer;

	/**
	 * Конструктор по умолчанию.
	 *
	 * @param outerClass   - Внешний обработчик касаний.
	 * @param downView     - ListVIew элемент.
	 * @param downPosition - номер элемента.
	 */
	DismissAnimatorListener(SwipeDismissListener outerClass, View downView, int downPosition) {
		this.outer = outerClass;
		this.view = downView;
		this.position = downPosition;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		final int originalHeight = view.getHeight();
		// The height animates down to 1 rather than 0. CollapseAnimatorListener later restores the
		// height, since list rows are reused.
		ValueAnimator collapseAnimator = ValueAnimator.ofInt(new int[]{originalHeight, 1}).setDuration(outer.animationTime);
		collapseAnimator.addListener(new CollapseAnimatorListener(outer, originalHeight));
		collapseAnimator.addUpdateListener(new HeightUpdateListener(outer, layoutParams, view));
		// The item is queued before the collapse starts, so it is present when the last collapse
		// finishes.
		outer.pendingDismisses.add(new DismissedItem(outer, position, view));
		collapseAnimator.start();
	}
}
