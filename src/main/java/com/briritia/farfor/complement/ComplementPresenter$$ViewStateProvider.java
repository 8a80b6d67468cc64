/*
 * Supplies the presenter's view state: each getViewState call builds a new ComplementView$$State
 * that records and forwards view commands.
 */
package com.briritia.farfor.complement;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ComplementPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ComplementView$$State();
  }
}
