/*
 * Stands in for every attached ComplementView. Each view method wraps its arguments in a command,
 * records it in mViewCommands, then forwards the call to each attached view. All three commands
 * use AddToEndStrategy, so recorded calls pile up in call order and can be reapplied, through each
 * command's apply, to a view that attaches later.
 */
package com.briritia.farfor.complement;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.briritia.farfor.models.Complement;

public class ComplementView$$State extends MvpViewState<ComplementView> implements ComplementView {
  /**
   * True both when the view set was never created and when it is empty.
   */
  private boolean hasNotView() { return mViews == null || mViews.isEmpty(); }

  public class ShowComplementsCommand extends ViewCommand<ComplementView> {
    public final Complement data;

    ShowComplementsCommand(Complement data) {
      super("showComplements", AddToEndStrategy.class);
      this.data = data;
    }

    @Override
    public void apply(ComplementView mvpView) {
      mvpView.showComplements(data);
    }
  }

  public void showComplements(Complement data) {
    ShowComplementsCommand showComplementsCommand = new ShowComplementsCommand(data);
    // The command is recorded before the no-view check, so it is kept for later replay even when
    // no view can receive it now.
    mViewCommands.beforeApply(showComplementsCommand);

    if (hasNotView()) {
      return;
    }

    for(com.briritia.farfor.complement.ComplementView view: mViews) {
      view.showComplements(data);
    }
    // Reached only when views were present; the early return above skips afterApply.
    mViewCommands.afterApply(showComplementsCommand);
  }

  public class ShowMessagesCommand extends ViewCommand<ComplementView> {
    public final String message;

    ShowMessagesCommand(String message) {
      super("showMessages", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ComplementView mvpView) {
      mvpView.showMessages(message);
    }
  }

  public void showMessages(String message) {
    ShowMessagesCommand showMessagesCommand = new ShowMessagesCommand(message);
    mViewCommands.beforeApply(showMessagesCommand);

    if (hasNotView()) {
      return;
    }

    for(com.briritia.farfor.complement.ComplementView view: mViews) {
      view.showMessages(message);
    }
    mViewCommands.afterApply(showMessagesCommand);
  }

  /**
   * Carries no data, so each replay calls closeFragment on the view again; the view's own flags
   * decide whether anything happens.
   */
  public class CloseFragmentCommand extends ViewCommand<ComplementView> {
    CloseFragmentCommand() {
      super("closeFragment", AddToEndStrategy.class);
    }

    @Override
    public void apply(ComplementView mvpView) {
      mvpView.closeFragment();
    }
  }

  public void closeFragment() {
    CloseFragmentCommand closeFragmentCommand = new CloseFragmentCommand();
    mViewCommands.beforeApply(closeFragmentCommand);

    if (hasNotView()) {
      return;
    }

    for(com.briritia.farfor.complement.ComplementView view: mViews) {
      view.closeFragment();
    }
    mViewCommands.afterApply(closeFragmentCommand);
  }
}
