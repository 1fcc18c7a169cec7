/*
 * Copies the three views of one ingredient cell out of the given item view into the holder's
 * fields, and unbind() sets those fields back to null. The constructor has to run before the
 * holder reads any of these fields, and unbind() may be called only once.
 */
package com.alravel.amothersmilk.coffeeModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alravel.amothersmilk.R;

public class CoffeeIngredientMainActivity$InnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoffeeIngredientMainActivity.InnerAdapter.ViewHolder target;

  public CoffeeIngredientMainActivity$InnerAdapter$ViewHolder_ViewBinding(
      CoffeeIngredientMainActivity.InnerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description goes into the error that is raised when the view is missing or
    // has another type.
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_inner_content, "field 'imgContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tv_ingredient_price = Utils.findRequiredViewAsType(source, R.id.tv_ingredient_price, "field 'tv_ingredient_price'", TextView.class);
  }

  @Override
  public void unbind() {
    CoffeeIngredientMainActivity.InnerAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind() reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgContent = null;
    target.tvContent = null;
    target.tv_ingredient_price = null;
  }
}
