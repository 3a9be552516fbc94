/*
 * Binds the six optional views of an article row holder to its fields by id, and clears them again
 * on unbind. Because each lookup is optional, a field stays null when the inflated layout has no
 * view with that id, which is why ArticleItem checks every field before using it.
 */
package gr.brarofen.lodge.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.brarofen.lodge.R;

public class FavoritesActivity$NewsFavoritesSwipeAdapter$ArticleItem_ViewBinding implements Unbinder {
  private FavoritesActivity.NewsFavoritesSwipeAdapter.ArticleItem target;

  public FavoritesActivity$NewsFavoritesSwipeAdapter$ArticleItem_ViewBinding(
      FavoritesActivity.NewsFavoritesSwipeAdapter.ArticleItem target, View source) {
    this.target = target;

    // An optional lookup returns null instead of throwing when the id is absent, but a view of the
    // wrong class still fails the cast.
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.imageview = Utils.findOptionalViewAsType(source, R.id.image, "field 'imageview'", ImageView.class);
    target.root = Utils.findOptionalViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.btn_favorite = Utils.findOptionalViewAsType(source, R.id.btn_favorite, "field 'btn_favorite'", ImageView.class);
    target.empty_text = Utils.findOptionalViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesActivity.NewsFavoritesSwipeAdapter.ArticleItem target = this.target;
    // Clearing this.target first means a second unbind call throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.imageview = null;
    target.root = null;
    target.btn_favorite = null;
    target.empty_text = null;
  }
}
