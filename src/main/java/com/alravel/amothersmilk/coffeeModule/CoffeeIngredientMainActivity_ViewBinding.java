/*
 * Finds the activity's main list inside its window and stores it in rvMain, and unbind() clears
 * that field. The single-argument constructor searches the activity's whole decor view, so the
 * layout has to be set first.
 */
package com.alravel.amothersmilk.coffeeModule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alravel.amothersmilk.R;

public class CoffeeIngredientMainActivity_ViewBinding implements Unbinder {
  private CoffeeIngredientMainActivity target;

  public CoffeeIngredientMainActivity_ViewBinding(CoffeeIngredientMainActivity target) {
    // The decor view holds the content set by setContentView, so the list is found there.
    this(target, target.getWindow().getDecorView());
  }

  public CoffeeIngredientMainActivity_ViewBinding(CoffeeIngredientMainActivity target,
      View source) {
    this.target = target;

    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoffeeIngredientMainActivity target = this.target;
    // The target is nulled right after this check, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMain = null;
  }
}
