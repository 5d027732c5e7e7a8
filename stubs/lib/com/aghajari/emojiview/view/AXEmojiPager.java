package com.aghajari.emojiview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aghajari.emojiview.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AXEmojiView's AXEmojiPager (com.aghajari:AXEmojiView, not served by the
 * registries): the pages of the emoji panel with a footer whose left icon and backspace report
 * clicks.
 *
 * <p>The app sets the pager up itself (the library's init() and addPage inlined by the shrinker),
 * so the fields carry the shrunk names it assigns: c whether the pages are shown, B the pages, E
 * the footer's left icon (-1 for none), F whether the pages follow a swipe, G a custom footer
 * (none when null), z whether the footer shows, A the view pager of the pages. show() puts the
 * pages and the footer up; the popup view calls it when it takes the pager.
 */
public class AXEmojiPager extends AXEmojiLayout {
    private OnFooterItemClicked listener;
    public boolean c;
    public List<AXPage> B = new ArrayList<>();
    public int E = -1;
    public boolean F;
    public View G;
    public boolean z = true;
    public EmojiViewPager A;
    private LinearLayout footer;

    public AXEmojiPager(Context context) {
        super(context);
    }

    @Override
    public void setEditText(EditText editText) {
        super.setEditText(editText);
        for (AXPage page : B) page.a.setEditText(editText);
    }

    @Override
    public void setPopupInterface(AXPopupInterface popupInterface) {
        super.setPopupInterface(popupInterface);
        for (AXPage page : B) page.a.setPopupInterface(popupInterface);
    }

    /** Adds a page with its footer icon; pages can only be added before the pager is shown. */
    public void addPage(AXEmojiBase page, int iconRes) {
        if (A != null && A.getAdapter() != null) return;
        AXPage entry = new AXPage();
        entry.a = page;
        entry.b = iconRes;
        B.add(entry);
    }

    public int getPagesCount() {
        return B.size();
    }

    public AXEmojiBase getPage(int index) {
        return B.get(index).a;
    }

    public void setLeftIcon(int res) {
        E = res;
    }

    public void setSwipeWithFingerEnabled(boolean enabled) {
        F = enabled;
    }

    public ViewPager getViewPager() {
        return A;
    }

    /** Puts the pages (and the footer, when z) into the pager, once. */
    public void show() {
        if (c) return;
        c = true;
        if (A == null) {
            A = new EmojiViewPager(this, getContext());
            A.addOnPageChangeListener(new PageSelectedListener(this));
        }
        if (A.getParent() != null) ((ViewGroup) A.getParent()).removeView(A);
        int footerHeight = z ? Utils.dpToPx(getContext(), 44) : 0;
        LayoutParams pagerParams = new LayoutParams();
        pagerParams.bottomMargin = footerHeight;
        addView(A, pagerParams);
        for (AXPage page : B) {
            page.a.setEditText(editText);
            page.a.setPopupInterface(popupInterface);
        }
        A.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AXEmojiBase page = B.get(position).a;
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return B.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        if (!B.isEmpty()) B.get(0).a.onShow();
        if (z) {
            buildFooter(footerHeight);
        } else if (G != null) {
            if (G.getParent() != null) ((ViewGroup) G.getParent()).removeView(G);
            addView(G, G.getLayoutParams());
        }
    }

    /** The footer: the left icon, one icon per page, and backspace. */
    private void buildFooter(int height) {
        if (footer != null) removeView(footer);
        footer = new LinearLayout(getContext());
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        if (E != -1) {
            AppCompatImageView left = footerIcon(height);
            left.setImageResource(E);
            left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(v, true);
                }
            });
            footer.addView(left, new LinearLayout.LayoutParams(height, height));
        }
        LinearLayout pageIcons = new LinearLayout(getContext());
        pageIcons.setGravity(Gravity.CENTER);
        for (int k = 0; k < B.size(); k++) {
            final int index = k;
            AppCompatImageView icon = footerIcon(height);
            if (B.get(k).b != 0) icon.setImageResource(B.get(k).b);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPageIndex(index);
                }
            });
            pageIcons.addView(icon, new LinearLayout.LayoutParams(height, height));
        }
        footer.addView(pageIcons, new LinearLayout.LayoutParams(0, height, 1f));
        AppCompatTextView backspace = new AppCompatTextView(getContext());
        backspace.setText("\u232B");
        backspace.setGravity(Gravity.CENTER);
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backspace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v, false);
            }
        });
        footer.addView(backspace, new LinearLayout.LayoutParams(height, height));
        LayoutParams params = new LayoutParams(0, 0, -1, height);
        params.gravity = Gravity.BOTTOM;
        addView(footer, params);
        markFooter(A.getCurrentItem());
    }

    private AppCompatImageView footerIcon(int height) {
        AppCompatImageView icon = new AppCompatImageView(getContext());
        int padding = height / 4;
        icon.setPadding(padding, padding, padding, padding);
        return icon;
    }

    private void markFooter(int index) {
        if (footer == null) return;
        View icons = footer.getChildAt(E != -1 ? 1 : 0);
        if (!(icons instanceof LinearLayout)) return;
        for (int k = 0; k < ((LinearLayout) icons).getChildCount(); k++) {
            ((LinearLayout) icons).getChildAt(k).setAlpha(k == index ? 1f : 0.45f);
        }
    }

    @Override
    public void setPageIndex(int index) {
        if (A == null || index < 0 || index >= B.size()) return;
        A.setCurrentItem(index, true);
        B.get(index).a.onShow();
        markFooter(index);
    }

    @Override
    public int getPageIndex() {
        return A == null ? 0 : A.getCurrentItem();
    }

    @Override
    protected void onShow() {
        for (AXPage page : B) page.a.onShow();
    }

    @Override
    protected void refresh() {
        for (AXPage page : B) page.a.refresh();
    }

    @Override
    public void dismiss() {
        for (AXPage page : B) page.a.dismiss();
    }

    /** A page of the pager: a the page, b its footer icon. */
    public static class AXPage {
        public AXEmojiBase a;
        public int b;
    }

    /**
     * The view pager of the pages: it follows a swipe only while the pager's F is set, and tells
     * each listener of p0 (kept as the app's inlined addOnPageChangeListener fills it) of page
     * changes.
     */
    public static class EmojiViewPager extends ViewPager {
        private final AXEmojiPager pager;
        public List<OnPageChangeListener> p0;

        public EmojiViewPager(AXEmojiPager pager, Context context) {
            super(context);
            this.pager = pager;
            super.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (p0 != null) for (OnPageChangeListener l : new ArrayList<>(p0)) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    if (p0 != null) for (OnPageChangeListener l : new ArrayList<>(p0)) l.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (p0 != null) for (OnPageChangeListener l : new ArrayList<>(p0)) l.onPageScrollStateChanged(state);
                }
            });
        }

        @Override
        public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
            if (p0 == null) p0 = new ArrayList<>();
            p0.add(listener);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return pager.F && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return pager.F && super.onTouchEvent(event);
        }
    }

    /** Tells the selected page it shows and marks its footer icon. */
    public static class PageSelectedListener implements ViewPager.OnPageChangeListener {
        private final AXEmojiPager pager;

        public PageSelectedListener(AXEmojiPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position < pager.B.size()) pager.B.get(position).a.onShow();
            pager.markFooter(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The listener of the footer's left icon and backspace. */
    public void setOnFooterItemClicked(OnFooterItemClicked listener) {
        this.listener = listener;
    }

    public interface OnFooterItemClicked {
        void onClick(View view, boolean leftIcon);
    }
}
