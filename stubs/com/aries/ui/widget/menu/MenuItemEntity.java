// Stand-in for UIPopupMenu: one menu row.
package com.aries.ui.widget.menu;

public class MenuItemEntity {
    final int icon;
    final CharSequence title;
    public MenuItemEntity(int icon, CharSequence title) { this.icon = icon; this.title = title; }
}
