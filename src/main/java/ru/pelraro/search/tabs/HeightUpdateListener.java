package ru.pelraro.search.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Обработчик обновления высоты.
 * <p>Изменяет высоту view во время анимации сжатия.
 */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	/**
	 * Внешний слушатель.
	 */
	final SwipeDismissListener outer;

	/**
	 * Параметры view.
	 */
	final ViewGroup.LayoutParams layoutParams;

	/**
	 * Отображение, чью высоту изменяем.
	 */
	final View view;

	/**
	 * Конструктор по умолчанию.
	 *
	 * @param outerClass   - Внешний слушатель.
	 * @param lp           - Параметры view.
	 * @param targetView   - Отображение, чью высоту изменяем.
	 */
	HeightUpdateListener(SwipeDismissListener outerClass, ViewGroup.LayoutParams lp, View targetView) {
		this.outer = outerClass;
		this.layoutParams = lp;
		this.view = targetView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The animated value is the current height in pixels, between the original height and 1.
		layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
		view.setLayoutParams(layoutParams);
	}
}
