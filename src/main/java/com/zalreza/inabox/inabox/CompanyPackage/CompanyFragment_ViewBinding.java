/*
 * Wires the four view fields of CompanyFragment to the views with matching ids in the given
 * layout, and each lookup fails if its view is absent or of another type. unbind sets them back to
 * null and may run only once.
 */
package com.zalreza.inabox.inabox.CompanyPackage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalreza.inabox.inabox.Helpers.CustomViews.NonSweepableViewPager;
import com.zalreza.inabox.inabox.R;

public class CompanyFragment_ViewBinding implements Unbinder {
    private CompanyFragment target;

    public CompanyFragment_ViewBinding(CompanyFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonSweepableViewPager.class);
        target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'dotsLayout'", LinearLayout.class);
        target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'btnPrev'", ImageButton.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageButton.class);
    }

    @Override
    public void unbind() {
        CompanyFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.dotsLayout = null;
        target.btnPrev = null;
        target.btnNext = null;
    }
}
