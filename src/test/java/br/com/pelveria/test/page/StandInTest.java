package br.com.pelveria.test.page;

import br.com.pelveria.stub.StubApplication;
import br.com.pelveria.test.example.StandInSystemInfo;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;

/**
 * Base of the tests that drive the stand-in: logged in once a class, on the headless Chrome.
 */
abstract class StandInTest {

    static final By FILTRO = By.id("filtroDescricao");

    static WebDriver driver;

    @BeforeAll
    static void login() {
        driver = StandInSystemInfo.login();
    }

    @AfterAll
    static void quit() {
        driver.quit();
        StubApplication.stop();
    }

    /** The page of a screen, reached by its main and final menu names. */
    static BasePage page(String mainMenu, String finalMenu) {
        return new BasePage(driver) {
            @Override
            protected String getMainMenu() {
                return mainMenu;
            }

            @Override
            protected String getFinalMenu() {
                return finalMenu;
            }
        };
    }

    static String value(String id) {
        return driver.findElement(By.id(id)).getAttribute("value");
    }

    static String text(String id) {
        return driver.findElement(By.id(id)).getText();
    }
}
