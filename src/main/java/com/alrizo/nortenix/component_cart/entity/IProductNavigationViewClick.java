/*
 * Callbacks for a product page's navigation, which open its history view or its share dialog.
 */
package com.alrizo.nortenix.component_cart.entity;

public interface IProductNavigationViewClick {
    void showProductHistoryView();
    void showProductShareDialog();
}
