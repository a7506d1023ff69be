/*
 * Logs out and back in on the shared driver, in method-name order, so the first test's fresh login
 * leaves a live session for the second to end. After a logout, the old cookie turns the next visit
 * into a login page that reports the expired session.
 */
package br.com.pelveria.test.page;

import br.com.pelveria.test.TestUtils;
import br.com.pelveria.test.example.StandInSystemInfo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Log in and out.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class SessionTest extends StandInTest {

    private final StandInSystemInfo systemInfo = new StandInSystemInfo();

    @Test
    void test1LogoutEndsTheSession() {
        TestUtils.logout(driver);
        page("Cadastros", "Ordens de Serviço").waitForPage("login.jsf");
        // Visiting home with the ended session's cookie sends the browser to login.jsf, which
        // shows the Sessão expirada notice.
        driver.get(systemInfo.getUrl());
        assertTrue(driver.getCurrentUrl().contains("/login.jsf"));
        assertTrue(driver.getPageSource().contains("Sessão expirada"));
        TestUtils.login(driver, systemInfo.getUrl(), systemInfo.getUser(), systemInfo.getPassword());
        assertTrue(driver.getCurrentUrl().endsWith("/paginas/home.jsf"));
    }

    @Test
    void test2LoginClosesTheExpiredSessionDialog() {
        BasePage page = page("Cadastros", "Ordens de Serviço");
        page.logout();
        page.waitForPage("login.jsf");
        // The ended session's cookie makes the home page answer with the expired-session dialog.
        page.login(systemInfo.getUrl(), systemInfo.getUser(), systemInfo.getPassword());
        assertTrue(driver.getCurrentUrl().endsWith("/paginas/home.jsf"));
        // Reaching a list and returning home confirms that the new session works past the home
        // page.
        page.goPageList();
        page.wellcome();
        assertTrue(driver.getCurrentUrl().endsWith("/paginas/home.jsf"));
    }
}
