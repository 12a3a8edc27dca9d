package ru.pelraro.search.tabs;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Слушатель касаний для вкладок.
 * <p>
 * Создаст анимацию смахивания элементов в сторону, если пользователь смахнул более чем 2/3 ширины списка.
 * Во всех остальных случаях элемент вернется в начальное положение.
 */
public final class SwipeDismissListener implements View.OnTouchListener {
	/**
	 * Длительность анимации.
	 */
	long animationTime;

	/**
	 * Элемент под нажатием.
	 */
	private View downView;

	/**
	 * Позиция элемента под нажатием.
	 */
	private int downPosition;

	/**
	 * Координата x нажатия.
	 */
	private float downX;

	/**
	 * Координата y нажатия.
	 */
	private float downY;

	/**
	 * Сейчас смахиваем?
	 */
	private boolean swiping;

	/**
	 * Идет обработка нажатия другого элемента.
	 */
	private boolean touchingItem;

	/**
	 * Обработчик окончания анимации сменахивании.
	 */
	RemoveCallback callback;

	/**
	 * Расстояние в пикселях, которое нужно преодолеть для запуска закрытия элемента.
	 */
	private int touchSlop;

	/**
	 * Ширина ListView в пикселях.
	 */
	private int viewWidth = 1;

	/**
	 * Высота вкладки в пикселях.
	 */
	private int rowHeight = 1;

	/**
	 * Список элементов, которые ожидают смахивания.
	 */
	List<DismissedItem> pendingDismisses = new ArrayList<DismissedItem>();

	/**
	 * Количество элементов, которые сейчас смахиваем.
	 */
	int pendingAnimations = 0;

	/**
	 * ListView, в котором нужно слушать смахивания.
	 */
	private ListView listView;

	/**
	 * Работа нашего слушателя приостановлена.
	 */
	private boolean paused;

	/**
	 * Конструктор по умолчению.
	 *
	 * @param listView        - ListView с табами.
	 * @param removeCallbacks - обработчик удаления смахнутых вкладок.
	 */
	public SwipeDismissListener(ListView listView, RemoveCallback removeCallbacks) {
		// Touch slop is the distance a finger may travel before the gesture counts as a swipe.
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
		animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.listView = listView;
		callback = removeCallbacks;
	}

	/**
	 * Включает или приостанавливает обработку событий.
	 */
	public final void setEnabled(boolean enabled) {
		paused = !enabled;
	}

	/**
	 * Queue for deletion after animation.
	 */
	public final void dismiss(final View view, final int position, final boolean dismissRight) {
		// The counter is decremented by CollapseAnimatorListener. Removals are reported only when
		// it returns to 0, so dismisses that overlap are batched into one call.
		pendingAnimations++;
		ViewPropertyAnimator.animate(view)
				.translationX(dismissRight ? (float) viewWidth : -viewWidth)
				.alpha(0.0F)
				.setDuration(animationTime)
				.setListener(new DismissAnimatorListener(this, view, position));
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The width is taken lazily, because the list has no size at construction. It starts at 1,
		// so it is re-read until layout gives a real value.
		if (viewWidth < 2) {
			viewWidth = listView.getWidth();
		}
		final View childAt = listView.getChildAt(0);
		if (childAt != null) {
			rowHeight = childAt.getHeight();
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (paused || touchingItem) {
					break;
				}

				Rect rect = new Rect();
				int childCount = listView.getChildCount();
				int[] listViewCoordinates = new int[2];
				listView.getLocationOnScreen(listViewCoordinates);
				// Raw screen coordinates are converted to list coordinates so they can be compared
				// with child hit rects.
				int x = (int) event.getRawX() - listViewCoordinates[0];
				int y = (int) event.getRawY() - listViewCoordinates[1];
				for (int i = 0; i < childCount; i++) {
					View child = listView.getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains(x, y)) {
						downView = child;
						break;
					}
				}

				// downView is cleared on ACTION_UP or ACTION_CANCEL, so a value left here comes
				// only from this hit test.
				if (downView != null) {
					downX = event.getRawX();
					downY = event.getRawY();
					downPosition = listView.getPositionForView(downView);
					touchingItem = true;
				}
				// The event is also passed to the list itself so normal clicks and scrolling still
				// work.
				view.onTouchEvent(event);
				return true;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (touchingItem) {
					float curX = event.getRawX();
					float curY = event.getRawY();
					float x2 = (curX - downX);
					float y2 = (curY - downY);

					boolean doDelete = false;
					boolean dismissRight = false;
					// Dismiss needs more than 2/3 of the list width horizontally with less than
					// one row of vertical drift. For example, at a width of 900 px the finger must
					// move more than 600 px.
					// A cancelled touch always goes back, as a short swipe does.
					if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(x2) > viewWidth * 2 / 3 && Math.abs(y2) < rowHeight) {
						doDelete = true;
						dismissRight = x2 > 0;
					} else {
						doDelete = false;
					}
					if (doDelete) {
						dismiss(downView, downPosition, dismissRight);
					} else {
						// A swipe below the threshold animates the row back to x=0 and full
						// opacity.
						ViewPropertyAnimator.animate(downView)
								.translationX(0.0F)
								.alpha(1.0F)
								.setDuration(animationTime)
								.setListener((Animator.AnimatorListener) null);
					}
					touchingItem = false;
					downX = 0f;
					downY = 0f;
					downView = null;
					downPosition = ListView.INVALID_POSITION;
					swiping = false;
				}
				break;

			case MotionEvent.ACTION_MOVE: {
				if (!touchingItem || paused) {
					break;
				}
				float curX = event.getRawX();
				float curY = event.getRawY();
				float x2 = (curX - downX);
				float y2 = (curY - downY);

				ViewParent parent = listView.getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}

				// A move counts as a swipe once it exceeds touch slop and is at least three times
				// more horizontal than vertical.
				if (Math.abs(x2) > touchSlop && 3 * Math.abs(y2) < Math.abs(x2)) {
					swiping = true;
					listView.requestDisallowInterceptTouchEvent(true);

					// The list gets a cancel event so it drops its own press or scroll handling
					// for this gesture.
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
							(event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
					listView.onTouchEvent(cancelEvent);
				}

				if (swiping) {
					ViewHelper.setTranslationX(downView, x2);
					// Alpha fades linearly to 0 at half the list width and is clamped to the range
					// [0, 1].
					ViewHelper.setAlpha(downView, Math.max(0f, Math.min(1f, 1f - 2 * Math.abs(x2) / viewWidth)));
					return true;
				}
			}
		}
		return false;
	}
}
