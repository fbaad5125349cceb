/*
 * Wraps any view, or a view that already implements RefreshComponent, so that it can serve as a
 * refresh header or footer. Each lifecycle callback goes to the wrapped component when one exists
 * and is not this object; otherwise the callback does nothing or falls back to a default. When a
 * footer wraps a header, or a header wraps a footer, refresh states are converted to the other
 * side, and FLIP-style components are mirrored vertically. getSpinnerStyle works out the style
 * from the wrapped component, the content view's layout params or its height, and stores the
 * result in most cases.
 */
package app.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * 将 View 包装成 RefreshComponent RefreshHeader RefreshFooter。
 * <p>
 * 该类提供将自定义 View 或者已实现接口的第三方 View 包装成相关实现的简单方式。
 */

public abstract class RefreshComponentWrapper extends RelativeLayout implements RefreshComponent {

    /**
     * Receives the forwarded callbacks and may be null. Calls are skipped when it is null or is
     * this object itself, which stops a wrapper from calling back into itself.
     */
    public RefreshComponent wrapped;

    /**
     * View returned by getView. Its layout params supply the background colour and the spinner
     * style when nothing is wrapped.
     */
    public View contentView;
    /**
     * Explicit or stored spinner style. Once it is non-null, getSpinnerStyle returns it without
     * looking anything up.
     */
    public SpinnerStyle spinnerStyle;

    public RefreshComponentWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 如果传入的是 RefreshComponent 则自动封装。
     *
     * @param contentView 被封装的 RefreshComponent(view).
     */

    public RefreshComponentWrapper(@NonNull View contentView) {
        // A view that already implements RefreshComponent becomes its own wrapped component. Any
        // other view gets null, so its callbacks fall back to the defaults.
        this(contentView, (contentView instanceof RefreshComponent ? (RefreshComponent) contentView : null));
    }

    /**
     * 封装任意的 View 为指定的 RefreshComponent。
     *
     * @param contentView  被封装的 View.
     * @param refreshComponent 需要模拟实现的 RefreshComponent.
     */

    public RefreshComponentWrapper(@NonNull View contentView, @Nullable RefreshComponent refreshComponent) {

        // The wrapper borrows the content view's context and passes no attributes and no default
        // style.
        super(contentView.getContext(), null, 0);

        this.contentView = contentView;
        this.wrapped = refreshComponent;

        // A header used as a footer, or a footer used as a header, whose style is FLIP is mirrored
        // vertically with scaleY set to -1.
        if (this instanceof RefreshFooter && refreshComponent instanceof RefreshHeader && refreshComponent.getSpinnerStyle() == SpinnerStyle.FLIP) {
            refreshComponent.getView().setScaleY(-1);
        } else if (this instanceof RefreshHeader && (wrapped instanceof RefreshFooter) && wrapped.getSpinnerStyle() == SpinnerStyle.FLIP) {
            refreshComponent.getView().setScaleY(-1);
        }
    }


    /**
     * 获取被封装的原 View。
     *
     * @return 原 View，为空时返回 this.
     */

    @NonNull
    public View getView() {
        return contentView != null ? contentView : this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldLayoutPosition, @NonNull RefreshState newLayoutPosition) {
        // States are converted only when a component of the opposite kind is wrapped. For example,
        // a footer wrapping a header turns each footer state into its header counterpart with
        // toHeader before forwarding it.
        if (wrapped != null && wrapped != this) {
            if (this instanceof RefreshFooter && wrapped instanceof RefreshHeader) {
                if (oldLayoutPosition.isFooter) {
                    oldLayoutPosition = oldLayoutPosition.toHeader();
                }
                if (newLayoutPosition.isFooter) {
                    newLayoutPosition = newLayoutPosition.toHeader();
                }
            } else if (this instanceof RefreshHeader && wrapped instanceof RefreshFooter) {
                if (oldLayoutPosition.isHeader) {
                    oldLayoutPosition = oldLayoutPosition.toFooter();
                }
                if (newLayoutPosition.isHeader) {
                    newLayoutPosition = newLayoutPosition.toFooter();
                }
            }

            OnStateChangedListener listener = wrapped;
            if (listener != null) {
                listener.onStateChanged(layout, oldLayoutPosition, newLayoutPosition);
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onInitialized(layout, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(float percent, int offset, int offsetMax) {
        if (wrapped != null && wrapped != this) {
            wrapped.onMoving(percent, offset, offsetMax);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onReleased(layout, height, maxDragHeight);
        }
    }

    @Override
    public void onReleasing(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onReleasing(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onStartAnimator(kernel, height, maxDragHeight);
        } else if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackgroundFor(this, ((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
            }
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (wrapped != null && wrapped != this) {
            return wrapped.onFinish(layout, success);
        }
        // With nothing to forward to, 0 is returned.
        return 0;
    }

    @SuppressLint("RestrictedApi")
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a wrapped footer can take the no-more-data setting; in every other case false is
        // returned.
        return wrapped instanceof RefreshFooter && ((RefreshFooter) wrapped).setNoMoreData(noMoreData);
    }

    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }

        // Besides identity, any RefreshComponent whose getView returns the same object as this
        // wrapper's getView counts as equal.
        if (obj instanceof RefreshComponent) {
            RefreshComponent component = ((RefreshComponent) obj);
            return getView() == (component.getView());
        }

        return false;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... primaryColors) {
        if (wrapped != null && wrapped != this) {
            wrapped.setPrimaryColors(primaryColors);
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Lookup order: explicit or stored value, the wrapped component, the content view's
        // SmartRefreshLayout params, a height of zero or MATCH_PARENT, and finally DEFAULT.
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        if (wrapped != null && wrapped != this) {
            return wrapped.getSpinnerStyle();
        }
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
                if (spinnerStyle != null) {
                    return spinnerStyle;
                }
            }
            // A height of 0 or MATCH_PARENT selects the first style in SpinnerStyle.VALUES whose
            // matchLayout flag is set.
            if (lp != null && (lp.height == 0 || lp.height == ViewGroup.LayoutParams.MATCH_PARENT)) {
                for (SpinnerStyle style : SpinnerStyle.VALUES) {
                    if (style.matchLayout) {
                        spinnerStyle = style;
                        return spinnerStyle;
                    }
                }
            }
        }
        // Reached when no other rule applies. The result is stored, so later calls return it
        // directly.
        spinnerStyle = SpinnerStyle.DEFAULT;
        return spinnerStyle;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is supported only when a distinct wrapped component reports support for
        // it.
        return wrapped != null && wrapped != this && wrapped.isSupportHorizontalDrag();
    }
}
