// Stand-in for UIPopupMenu: a popup list under an anchor view.
package com.aries.ui.widget.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.List;

public class UIPopupMenu extends PopupWindow {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    final LinearLayout box;
    OnMenuItemClickListener l;

    public UIPopupMenu(Activity a) {
        super(new LinearLayout(a), -2, -2, true);
        box = (LinearLayout) getContentView();
        box.setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public UIPopupMenu setAlpha(float alpha) { box.setAlpha(alpha); return this; }
    public UIPopupMenu setMargin(int l, int t, int r, int b) { box.setPadding(l, t, r, b); return this; }
    public UIPopupMenu setOnMenuItemClickListener(OnMenuItemClickListener l) { this.l = l; return this; }
    public UIPopupMenu setAnimationEnable(boolean on) { setAnimationStyle(on ? android.R.style.Animation_Dialog : 0); return this; }

    public UIPopupMenu setMenuItems(List<MenuItemEntity> items) {
        for (var e : items) {
            var t = (TextView) View.inflate(box.getContext(), android.R.layout.simple_list_item_1, null);
            t.setText(e.title);
            t.setTextColor(Color.BLACK);
            t.setCompoundDrawablesWithIntrinsicBounds(e.icon, 0, 0, 0);
            t.setOnClickListener(v -> {
                l.onMenuItemClick(box.indexOfChild(v));
                dismiss();
            });
            box.addView(t);
        }
        return this;
    }
}
