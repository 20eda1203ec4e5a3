package com.lanvitor.sass.themecart.channelfactory.dfc;

import com.lanvitor.android.sdk.autoinit.AutoInitContext;

/** The theme cart's car list filter component: keeps the context AutoInit gives it at start for this module. */
public class DFCCarListFilterComponent {
    static AutoInitContext autoInitContext;

    public static void init(AutoInitContext context) {
        autoInitContext = context;
    }
}
