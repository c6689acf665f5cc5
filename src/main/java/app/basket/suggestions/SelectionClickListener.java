/*
 * Click listener for one row of the suggestion adapter. Both kinds look up the row's string by
 * position with getOrNull, so a position past the end of items yields null and the click is
 * ignored. Kind 0 copies the text into the search input and resets the search. Any other kind
 * passes the text to the host's presenter through onSelect.
 */
package app.basket.suggestions;

import android.view.View;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.presenter.PresenterBase;

public final class SelectionClickListener implements android.view.View.OnClickListener {
  public final int kind;
  public final SuggestionAdapter adapter;
  public final int position;
    /**
     * i is the row position and i2 the kind.
     */
    public SelectionClickListener(SuggestionAdapter suggestionAdapter, int i, int i2) {
        kind = i2;
        adapter = suggestionAdapter;
        position = i;
    }
  @Override
  public final void onClick(View view) {
      switch (kind) {
          case 0: {
    final SuggestionAdapter suggestionAdapter = this.adapter;
    final ArrayList items = suggestionAdapter.items;
    // position is fixed when the listener is created, so if items changes later the click resolves
    // to whatever string now sits at that index.
    final String orNull = (String) CollectionsKt.getOrNull(items, position);
    if (orNull != null) {
        final BasketFragment structuredQueryBuilder = suggestionAdapter.host;
        structuredQueryBuilder.getBindingX().searchInput.setText(orNull);
        BasketFragment.resetSearch(structuredQueryBuilder);
    }
    break;
          }
          default: {
              final SuggestionAdapter adapter = this.adapter;
              final ArrayList items2 = adapter.items;
              final String orNull2 = (String) CollectionsKt.getOrNull(items2, position);
              if (orNull2 != null) {
                  ((PresenterBase) adapter.host.getPresenter()).onSelect(orNull2);
              }
              break;
          }
      }
  }
}
