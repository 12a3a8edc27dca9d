package ru.pelraro.search.tabs;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

import java.util.Collections;

/**
 * Обработчик конца анимации схлопывания.
 * <p>Обновляет RemoveCallback состояниями удалившихся элементов и возвращает ListView элементы в start state.
 */
final class CollapseAnimatorListener extends AnimatorListenerAdapter {

	/**
	 * Внешний обработчик.
	 */
	final SwipeDismissListener outer;

	/**
	 * Исходная высота анимированного элемента.
	 */
	final int originalHeight;

	/**
	 * Конструктор по умолчанию.
	 *
	 * @param outerClass      - Внешний слушатель.
	 * @param originalHeight  - Исходная высота элемента.
	 */
	CollapseAnimatorListener(SwipeDismissListener outerClass, int originalHeight) {
		this.outer = outerClass;
		this.originalHeight = originalHeight;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only the last running collapse reports. Earlier ones just decrement the counter.
		outer.pendingAnimations--;
		// уведомляем callback
		if (outer.pendingAnimations == 0) {
			// DismissedItem orders by descending position, so callers can remove items in order
			// without shifting the indices still to come.
			Collections.sort(outer.pendingDismisses);
			int[] dismissPositions = new int[outer.pendingDismisses.size()];
			for (int i = outer.pendingDismisses.size() - 1; i >= 0; i--) {
				dismissPositions[i] = outer.pendingDismisses.get(i).position;
			}
			outer.callback.onDismiss(dismissPositions);

			for (DismissedItem pendingDismiss : outer.pendingDismisses) {
				// восстанавливаем состояние элемента
				ViewHelper.setAlpha(pendingDismiss.view, 1.0F);
				ViewHelper.setTranslationX(pendingDismiss.view, 0.0F);
				ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
				// Rows are recycled by the list, so height, alpha and translation are reset after
				// removal. All items receive this listener's original height.
				lp.height = originalHeight;
				pendingDismiss.view.setLayoutParams(lp);
			}
			outer.pendingDismisses.clear();
		}
	}
}
