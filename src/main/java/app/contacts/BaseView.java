package app.contacts;

/**
 * The view side of a BasePresenter: presenters hold it weakly and cast it to their own view type.
 */
public interface BaseView {

    default void showEmptyState2() {
    }

    default void hideLoading2() {
    }
}
