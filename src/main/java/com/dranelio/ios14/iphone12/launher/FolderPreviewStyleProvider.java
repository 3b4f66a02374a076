/*
 * Subclasses give a slot count (getMaxItems) and a layout (computeParams), and drawItems in the
 * base turns each slot's offset and scale into a canvas transform for one bitmap. animateItemIn
 * moves one slot from the full preview square to its computed place. While it runs, mAnimIndex
 * points drawItems at mAnimParams for that slot, and each frame rewrites mAnimParams. Styles
 * change the frame and end handling by overriding positionListener and animatingListener.
 * mCurrentPageView is static, so every provider instance reads the same list.
 */
package com.dranelio.ios14.iphone12.launher;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.function.BiFunction;
import java.util.function.Function;

// Places and draws the first items of a folder inside its icon, one subclass per preview style.
// Positions are in pixels of the preview square; a scale of 1 fills the whole square.
abstract class FolderPreviewStyleProvider {
    // Children of the open folder's current page, shown by the grid styles while it closes.
    static ArrayList<View> mCurrentPageView;

    /**
     * Only the grid styles read this, in drawPreview: the current page's icons replace the given
     * list only while it is false.
     */
    boolean isFirstPage = true;
    boolean mAnimating;
    final FolderIcon mFolderIcon;
    /**
     * Offset and scale for the slot at mAnimIndex. animateItemIn resets it to the full square (0,
     * 0, scale 1), and each animation frame overwrites it.
     */
    final PreviewItemDrawingParams mAnimParams = new PreviewItemDrawingParams(0f, 0f, 1f);
    // Slot drawn at mAnimParams while an item animates into it, or -1.
    int mAnimIndex = -1;
    /**
     * Anti-aliasing and bitmap filtering smooth the bitmaps, which are always drawn scaled.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // Filled by computeParams for each slot as it is drawn.
    private final PreviewItemDrawingParams mDrawParams = new PreviewItemDrawingParams(0f, 0f, 1f);

    /**
     * transX and transY are the item's top-left corner in preview pixels; scale is the item's
     * width as a fraction of the preview size. Instances are reused, so computeParams writes into
     * a caller's object.
     */
    static final class PreviewItemDrawingParams {
        float transX;
        float transY;
        float scale;

        PreviewItemDrawingParams(float transX, float transY, float scale) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
        }
    }

    FolderPreviewStyleProvider(FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
    }

    /**
     * drawItems draws the smaller of this and the number of icons given.
     */
    abstract int getMaxItems();

    /**
     * count is the number of slots being drawn; the fan style uses it to centre the items, and the
     * other styles ignore it.
     */
    abstract PreviewItemDrawingParams computeParams(int index, int count, float size, PreviewItemDrawingParams out);

    /**
     * Draws without clipping or x offset; the clipped and grid styles override this.
     */
    void drawPreview(Canvas canvas, ArrayList<Bitmap> icons, float size) {
        drawItems(canvas, icons, size, 0f);
    }

    final void drawItems(Canvas canvas, ArrayList<Bitmap> icons, float size, float offsetX) {
        int count = Math.min(icons.size(), getMaxItems());
        // Last slot first, so that in the stacked styles the first item ends on top.
        for (int i = count - 1; i >= 0; i--) {
            // A null bitmap leaves its slot empty; the other items keep their slot positions.
            Bitmap b = icons.get(i);
            if (b == null) {
                continue;
            }
            // mDrawParams is shared across slots, which works because each result is used up
            // before the next slot is computed.
            PreviewItemDrawingParams params = i == mAnimIndex ? mAnimParams : computeParams(i, count, size, mDrawParams);
            canvas.save();
            canvas.translate(params.transX + offsetX, params.transY);
            // Maps the bitmap's own pixel size onto the slot; e.g. size 120, a 96 px wide bitmap
            // and scale 0.55 give a factor of 0.6875, so the item is drawn 66 px wide.
            canvas.scale(params.scale * size / b.getWidth(), params.scale * size / b.getHeight());
            canvas.drawBitmap(b, 0f, 0f, mPaint);
            canvas.restore();
        }
    }

    // Shrinks the item of the given slot from the full preview down to its place.
    void animateItemIn(int index, int count, float size, final Runnable onComplete) {
        // A fresh object is needed because drawItems overwrites mDrawParams on every frame while
        // this animation runs.
        PreviewItemDrawingParams finalParams = computeParams(index, count, size, new PreviewItemDrawingParams(0f, 0f, 1f));
        // Setting the index before start makes the next draw use mAnimParams, so the item first
        // appears at full size.
        mAnimIndex = index;
        mAnimParams.transX = 0f;
        mAnimParams.transY = 0f;
        mAnimParams.scale = 1f;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(350);
        // The item starts at the top-left corner, (0, 0).
        va.addUpdateListener(positionListener(0f, finalParams, 0f));
        // The end handler passes through animatingListener, so a style can wrap it with its own
        // listener.
        va.addListener(animatingListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to -1, the slot is drawn again from computeParams; the invalidate shows
                // that final position.
                mAnimIndex = -1;
                mFolderIcon.invalidate();
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }));
        va.start();
    }

    ValueAnimator.AnimatorUpdateListener positionListener(final float transX0, final PreviewItemDrawingParams finalParams, final float transY0) {
        // Linear interpolation from the start to finalParams; e.g. at v = 0.5 toward transX 30
        // from 0 the item is at 15, and scale 1 toward 0.55 is 0.775.
        return a -> {
            float v = (Float) a.getAnimatedValue();
            mAnimParams.transX = transX0 + (finalParams.transX - transX0) * v;
            mAnimParams.transY = transY0 + (finalParams.transY - transY0) * v;
            mAnimParams.scale = 1f + (finalParams.scale - 1f) * v;
            mFolderIcon.invalidate();
        };
    }

    AnimatorListenerAdapter animatingListener(AnimatorListenerAdapter next) {
        // The base style adds nothing to the end handling.
        return next;
    }

    // Up to four items stacked along the diagonal, clipped to a circle.
    static final class FolderPreviewStyleClippedProvider extends FolderPreviewStyleProvider {
        private final Path mClip = new Path();

        FolderPreviewStyleClippedProvider(FolderIcon folderIcon) {
            super(folderIcon);
        }

        @Override
        int getMaxItems() {
            return 4;
        }

        @Override
        PreviewItemDrawingParams computeParams(int index, int count, float size, PreviewItemDrawingParams out) {
            // For size 100, slot 0 sits at (12, 33) and slot 3 at (33, 12); each later slot moves
            // 7 px right and up. Drawn in reverse, slot 0 ends on top at the lower left.
            out.scale = 0.55f;
            out.transX = size * (0.12f + 0.07f * index);
            out.transY = size * (0.33f - 0.07f * index);
            return out;
        }

        @Override
        void drawPreview(Canvas canvas, ArrayList<Bitmap> icons, float size) {
            mClip.reset();
            // The circle is inscribed in the preview square, so item corners reaching past it are
            // cut off.
            mClip.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mClip);
            drawItems(canvas, icons, size, 0f);
            canvas.restore();
        }

        @Override
        AnimatorListenerAdapter animatingListener(AnimatorListenerAdapter next) {
            return new ClippedProviderAnimatorListener(this, next);
        }
    }

    // Up to three items fanned out side by side, the middle one raised.
    static final class FolderPreviewStyleFanProvider extends FolderPreviewStyleProvider {
        FolderPreviewStyleFanProvider(FolderIcon folderIcon) {
            super(folderIcon);
        }

        @Override
        int getMaxItems() {
            return 3;
        }

        @Override
        PreviewItemDrawingParams computeParams(int index, int count, float size, PreviewItemDrawingParams out) {
            // offset centres the row on zero: count 3 gives -1, 0, 1; count 2 gives -0.5, 0.5;
            // count 1 gives 0. For size 100 and three items, transX is 2.5, 22.5 and 42.5, and
            // transY is 26, 20 and 26.
            float offset = index - (count - 1) / 2f;
            out.scale = 0.55f;
            out.transX = size * (0.225f + 0.2f * offset);
            out.transY = size * (0.2f + 0.06f * Math.abs(offset));
            return out;
        }

        @Override
        ValueAnimator.AnimatorUpdateListener positionListener(float transX0, PreviewItemDrawingParams finalParams, float transY0) {
            return new FanProviderPositionUpdateListener(this, transX0, finalParams, transY0);
        }

        @Override
        AnimatorListenerAdapter animatingListener(AnimatorListenerAdapter next) {
            return new FanProviderAnimatorListener(this, next);
        }
    }

    // Up to three small items in one row across the middle.
    static final class FolderPreviewStyleLineProvider extends FolderPreviewStyleProvider {
        FolderPreviewStyleLineProvider(FolderIcon folderIcon) {
            super(folderIcon);
        }

        @Override
        int getMaxItems() {
            return 3;
        }

        @Override
        PreviewItemDrawingParams computeParams(int index, int count, float size, PreviewItemDrawingParams out) {
            // For size 100, items are 30 px wide at x 5, 37.5 and 70, all at y 35.
            out.scale = 0.3f;
            out.transX = size * (0.05f + 0.325f * index);
            out.transY = size * 0.35f;
            return out;
        }

        @Override
        ValueAnimator.AnimatorUpdateListener positionListener(float transX0, PreviewItemDrawingParams finalParams, float transY0) {
            return new LineProviderPositionUpdateListener(this, transX0, finalParams, transY0);
        }
    }

    // A grid of columns x rows cells. When the folder closes on a later page, that page's items
    // show first, slide away to the left, and the first page slides back in from the right.
    // Each grid style hands its own listener classes (they take the style's own type) to this base.
    abstract static class FolderPreviewStyleGridProvider<T extends FolderPreviewStyleGridProvider<T>> extends FolderPreviewStyleProvider {
        /**
         * Lets each grid subclass pass a constructor reference whose first parameter is its own
         * type.
         */
        interface PositionListenerFactory<T> {
            ValueAnimator.AnimatorUpdateListener create(T owner, float transX0, PreviewItemDrawingParams finalParams, float transY0);
        }

        /**
         * Added to every slot's x in drawPreview, so the whole page moves together.
         */
        float mCurrentPageItemsTransX;
        /**
         * animateSlideAwayCurrent sets this to true when sliding away and to false when sliding
         * back.
         */
        private boolean mShowCurrentPage;
        private final int mColumns;
        private final int mRows;
        private final PositionListenerFactory<T> mPositionListener;
        private final BiFunction<T, AnimatorListenerAdapter, AnimatorListenerAdapter> mAnimatingListener;
        private final Function<T, ValueAnimator.AnimatorUpdateListener> mShiftListener;
        private final Function<T, ValueAnimator.AnimatorUpdateListener> mSlideBackListener;
        private final Function<T, AnimatorListenerAdapter> mSlideAwayListener;
        private final Function<T, AnimatorListenerAdapter> mFirstPageListener;

        FolderPreviewStyleGridProvider(FolderIcon folderIcon, int columns, int rows,
                PositionListenerFactory<T> positionListener,
                BiFunction<T, AnimatorListenerAdapter, AnimatorListenerAdapter> animatingListener,
                Function<T, ValueAnimator.AnimatorUpdateListener> shiftListener,
                Function<T, ValueAnimator.AnimatorUpdateListener> slideBackListener,
                Function<T, AnimatorListenerAdapter> slideAwayListener,
                Function<T, AnimatorListenerAdapter> firstPageListener) {
            super(folderIcon);
            mColumns = columns;
            mRows = rows;
            mPositionListener = positionListener;
            mAnimatingListener = animatingListener;
            mShiftListener = shiftListener;
            mSlideBackListener = slideBackListener;
            mSlideAwayListener = slideAwayListener;
            mFirstPageListener = firstPageListener;
        }

        /**
         * T is bound to the subclass itself, so this yields the owner type that the listener
         * factories take.
         */
        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        @Override
        int getMaxItems() {
            // 2 x 2 gives 4 slots, 3 x 2 gives 6 and 3 x 3 gives 9.
            return mColumns * mRows;
        }

        @Override
        PreviewItemDrawingParams computeParams(int index, int count, float size, PreviewItemDrawingParams out) {
            float pad = size * 0.12f;
            // Cells stay square by dividing by the larger dimension, and top centres the rows
            // vertically. E.g. size 100 with 3 columns and 2 rows gives pad 12, cell 25.33, top
            // 24.67 and scale 0.203; slot 4 (column 1, row 1) lands at about (39.9, 52.5).
            float cell = (size - 2 * pad) / Math.max(mColumns, mRows);
            float top = (size - mRows * cell) / 2f;
            out.scale = cell * 0.8f / size;
            out.transX = pad + (index % mColumns) * cell + cell * 0.1f;
            out.transY = top + (index / mColumns) * cell + cell * 0.1f;
            return out;
        }

        @Override
        void drawPreview(Canvas canvas, ArrayList<Bitmap> icons, float size) {
            canvas.save();
            // The clip cuts items at the square's edges while mCurrentPageItemsTransX moves them
            // out of it.
            canvas.clipRect(0f, 0f, size, size);
            if (!isFirstPage && mShowCurrentPage && mCurrentPageView != null) {
                ArrayList<Bitmap> pageIcons = new ArrayList<>();
                for (View v : mCurrentPageView) {
                    // Children whose tag is not a ShortcutInfo become null and leave their slot
                    // empty.
                    pageIcons.add(v.getTag() instanceof ShortcutInfo ? mFolderIcon.getIcon((ShortcutInfo) v.getTag()) : null);
                }
                icons = pageIcons;
            }
            drawItems(canvas, icons, size, mCurrentPageItemsTransX);
            canvas.restore();
        }

        @Override
        ValueAnimator.AnimatorUpdateListener positionListener(float transX0, PreviewItemDrawingParams finalParams, float transY0) {
            return mPositionListener.create(self(), transX0, finalParams, transY0);
        }

        @Override
        AnimatorListenerAdapter animatingListener(AnimatorListenerAdapter next) {
            return mAnimatingListener.apply(self(), next);
        }

        /**
         * true animates from 0 to -size over 200 ms, and false from size to 0 over 250 ms, each
         * with its own update and end listeners.
         */
        public void animateSlideAwayCurrent(boolean slideAway) {
            float size = mFolderIcon.getPreviewSize();
            // Set before start, so drawPreview switches its icon source on the next draw.
            mShowCurrentPage = slideAway;
            ValueAnimator va = slideAway ? ValueAnimator.ofFloat(0f, -size) : ValueAnimator.ofFloat(size, 0f);
            va.setDuration(slideAway ? 200 : 250);
            va.addUpdateListener((slideAway ? mShiftListener : mSlideBackListener).apply(self()));
            va.addListener((slideAway ? mSlideAwayListener : mFirstPageListener).apply(self()));
            va.start();
        }
    }

    static final class FolderPreviewStyleGrid2Provider extends FolderPreviewStyleGridProvider<FolderPreviewStyleGrid2Provider> {
        FolderPreviewStyleGrid2Provider(FolderIcon folderIcon) {
            // Two columns by two rows.
            super(folderIcon, 2, 2, Grid2ProviderPositionUpdateListener::new, Grid2ProviderAnimatorListener::new,
                    Grid2ProviderShiftUpdateListener::new, Grid2ProviderSlideBackUpdateListener::new,
                    Grid2ProviderSlideAwayListener::new, Grid2ProviderFirstPageListener::new);
        }
    }

    static final class FolderPreviewStyleGrid2x3Provider extends FolderPreviewStyleGridProvider<FolderPreviewStyleGrid2x3Provider> {
        FolderPreviewStyleGrid2x3Provider(FolderIcon folderIcon) {
            // Three columns by two rows, in the order the base constructor takes them.
            super(folderIcon, 3, 2, Grid2x3ProviderPositionUpdateListener::new, Grid2x3ProviderAnimatorListener::new,
                    Grid2x3ProviderShiftUpdateListener::new, Grid2x3ProviderSlideBackUpdateListener::new,
                    Grid2x3ProviderSlideAwayListener::new, Grid2x3ProviderFirstPageListener::new);
        }
    }

    static final class FolderPreviewStyleGrid3Provider extends FolderPreviewStyleGridProvider<FolderPreviewStyleGrid3Provider> {
        FolderPreviewStyleGrid3Provider(FolderIcon folderIcon) {
            // Three columns by three rows.
            super(folderIcon, 3, 3, Grid3ProviderPositionUpdateListener::new, Grid3ProviderAnimatorListener::new,
                    Grid3ProviderShiftUpdateListener::new, Grid3ProviderSlideBackUpdateListener::new,
                    Grid3ProviderSlideAwayListener::new, Grid3ProviderFirstPageListener::new);
        }
    }
}
