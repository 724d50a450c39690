package res;

import static org.junit.Assert.assertNull;

import app.res.ProxyFactory;

import org.junit.Test;

/** A presenter whose view is gone talks to the null view that ProxyFactory makes. */
public class ResProxyFactoryTest {

    /** The shape of the presenters' view interfaces: commands and queries. */
    interface ScreenView {
        void showLoading(boolean loading);

        String getQuery();
    }

    @Test
    public void nullViewTakesCommandsAndAnswersNull() {
        ScreenView view = (ScreenView) ProxyFactory.createProxy(ScreenView.class);
        view.showLoading(true);
        assertNull(view.getQuery());
    }
}
