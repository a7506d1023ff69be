/*
 * Checks the browser factory in two ways. First, when each driver path points at a nonexistent
 * file, each getter throws a RuntimeException whose message names the browser and its environment
 * variable. Second, a windowed Chrome comes out with a capped width and is the same instance the
 * headless getter returns. The tests run in method-name order, so the failure cases run before any
 * real browser is opened.
 */
package br.com.pelveria.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.openqa.selenium.WebDriver;

/**
 * Open a browser. The missing-driver errors run first, while no driver is shared yet.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class BrowseFactoryTest {

    /**
     * Holds the Chrome opened by test2 so the AfterAll can quit it; it stays null if that test
     * never got a driver.
     */
    private static WebDriver driver;

    @AfterAll
    static void quit() {
        if (driver != null) {
            driver.quit();
        }
    }

    @Test
    void test1MissingDriverFails() {
        // Saves the Chrome path so the finally block can restore it for test2, which opens a real
        // Chrome.
        String chromeDriver = BrowseFactory.chromeDriver;
        BrowseFactory.chromeDriver = "/nonexistent/chromedriver";
        BrowseFactory.fireFoxDriver = "/nonexistent/geckodriver";
        BrowseFactory.safariDriver = "/nonexistent/safaridriver";
        try {
            assertEquals("Driver do CHROME não localizado! Configurar a variável de ambiente CHROME_DRIVER...",
                    assertThrows(RuntimeException.class, BrowseFactory::getChromeDriver).getMessage());
            assertEquals("Driver do FIREFOX não localizado! Configurar a variável de ambiente FIREFOX_DRIVER...",
                    assertThrows(RuntimeException.class, BrowseFactory::getFirefoxDriver).getMessage());
            assertEquals("Driver do SAFARI não localizado! Configurar a variável de ambiente SAFARI_DRIVER...",
                    assertThrows(RuntimeException.class, BrowseFactory::getSafariDriver).getMessage());
        } finally {
            BrowseFactory.chromeDriver = chromeDriver;
        }
    }

    @Test
    void test2WindowedChromeOnWideScreenIsCapped() {
        driver = BrowseFactory.getChromeDriver();
        // The 1920 px screen of .ci/run: fullscreen and maximize give 1920, capped at 1365.
        assertEquals(1365, driver.manage().window().getSize().width);
        // assertSame shows that the headless getter returns the already open driver rather than
        // opening a new one.
        assertSame(driver, BrowseFactory.getChromeHeadlessDriver());
    }
}
