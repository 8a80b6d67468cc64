/*
 * Tells the presenter library how to attach a ComplementPresenter to ComplementsFragment. The
 * single field description names the fragment's presenter field, marks it LOCAL, obtains the
 * instance from the fragment's providePresenter, and writes it back into that field through bind.
 */
package com.briritia.farfor.complement;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class ComplementsFragment$$PresentersBinder extends PresenterBinder<com.briritia.farfor.complement.ComplementsFragment> {

    /**
     * Bind presenter to field
     */
    public class presenterBinder extends PresenterField<com.briritia.farfor.complement.ComplementsFragment> {
        public presenterBinder() {
            // The class argument fixes the presenter type as ComplementPresenter, which the cast
            // in bind relies on.
            super("presenter", PresenterType.LOCAL, null, ComplementPresenter.class);
        }

        @Override
        public void bind(com.briritia.farfor.complement.ComplementsFragment target, MvpPresenter presenter) {
            // The cast holds because the presenter comes from providePresenter, which always
            // returns a new ComplementPresenter.
            target.presenter = (ComplementPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(com.briritia.farfor.complement.ComplementsFragment target) {
            return target.providePresenter();
        }
    }

    /**
     * Return presenter binders
     */
    @Override
    public List<PresenterField<com.briritia.farfor.complement.ComplementsFragment>> getPresenterFields() {
        // Capacity one matches the fragment's single injected presenter field.
        List<PresenterField<com.briritia.farfor.complement.ComplementsFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new presenterBinder());
        return presenterBinders;
    }
}
