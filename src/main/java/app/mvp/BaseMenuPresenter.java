package app.mvp;

/**
 * Base of presenters that put a menu model in front of a view.
 */
public class BaseMenuPresenter {
}
