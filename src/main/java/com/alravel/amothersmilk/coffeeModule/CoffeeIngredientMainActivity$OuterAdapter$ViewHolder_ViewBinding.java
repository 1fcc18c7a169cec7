/*
 * Fills a category row's holder with its title text view and its nested list, and unbind() clears
 * both fields again. Binding must come before the holder's setup code uses the nested list, and
 * unbind() works only once.
 */
package com.alravel.amothersmilk.coffeeModule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alravel.amothersmilk.R;

public class CoffeeIngredientMainActivity$OuterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoffeeIngredientMainActivity.OuterAdapter.ViewHolder target;

  public CoffeeIngredientMainActivity$OuterAdapter$ViewHolder_ViewBinding(
      CoffeeIngredientMainActivity.OuterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_outer_category, "field 'tvCategory'", TextView.class);
    // The nested list has to be set here, because the holder configures it right after binding.
    target.rvOuter = Utils.findRequiredViewAsType(source, R.id.rv_outer, "field 'rvOuter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoffeeIngredientMainActivity.OuterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is nulled first, so any later unbind() call fails at the check above.
    this.target = null;

    target.tvCategory = null;
    target.rvOuter = null;
  }
}
