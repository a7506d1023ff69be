/*
 * Static helpers that drive the application's web UI through a given WebDriver. They cover logging
 * in and out, scrolling elements into view, waiting for the modal alert overlay and the ajax
 * status indicator to clear, and saving screenshots. Login chains the private steps in a fixed
 * order: load the page, dismiss any leftover confirm dialog, fill the fields, click the entry
 * link, then wait for the overlay. The waits poll once per second and raise a timeout when their
 * limit passes.
 */
package br.com.pelveria.test;

import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.SleepUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;

/**
 * Métodos úteis para os testes
 */
public final class TestUtils {

    private TestUtils() {
    }

    /**
     * The order matters: the leftover dialog must be closed, and the page reloaded, before the
     * login fields are filled. The final wait allows up to 30 seconds for the overlay to
     * disappear.
     */
    public static void login(WebDriver driver, String url, String login, String senha) {
        driver.get(url);
        closeLoginExpired(driver, url);
        fillLogin(driver, login);
        fillPassword(driver, senha);
        clickButtonEntrar(driver);
        waitForMessageProcess(driver, 30);
    }

    private static void clickButtonEntrar(WebDriver driver) {
        By byEntrar = By.cssSelector("a[data-test = 'entrar']");
        driver.findElement(byEntrar).click();
    }

    private static void fillPassword(WebDriver driver, String senha) {
        By byPassword = By.cssSelector("input[data-test = 'password']");
        driver.findElement(byPassword).clear();
        driver.findElement(byPassword).sendKeys(senha);
    }

    private static void fillLogin(WebDriver driver, String login) {
        By byLogin = By.cssSelector("input[data-test = 'login']");
        driver.findElement(byLogin).clear();
        driver.findElement(byLogin).sendKeys(login);
    }

    /**
     * When no confirm button is present, this returns at once. Otherwise it waits up to one second
     * for the button to show, clicks it, allows three seconds for ajax and reloads the URL. Any
     * exception is only logged, so login continues either way.
     */
    private static void closeLoginExpired(WebDriver driver, String url) {
        try {
            List<WebElement> elements = driver.findElements(By.cssSelector(".swal-button--confirm"));
            if (elements.isEmpty())
                return;
            WebElement element = elements.get(0);
            new FluentWait<>(driver)
                    .withTimeout(Duration.ofSeconds(1))
                    .pollingEvery(Duration.ofSeconds(1))
                    .ignoring(Exception.class)
                    .until(ExpectedConditions.visibilityOf(element));
            new FluentWait<>(driver)
                    .withTimeout(Duration.ofSeconds(1))
                    .pollingEvery(Duration.ofSeconds(1))
                    .ignoring(Exception.class)
                    .until(x -> element.isDisplayed());
            element.click();
            TestUtils.waitForAjaxProcess(driver, 3);
            driver.get(url);
        } catch (Exception ex) {
            LogUtils.generate(ex);
        }
    }

    /**
     * Waits up to 30 seconds for the exit button to be enabled, clicks it, pauses one second, then
     * confirms the dialog.
     */
    public static void logout(WebDriver driver) {
        SleepUtils.pauseSeconds(1);
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(30))
                .pollingEvery(Duration.ofSeconds(1))
                .until(x -> (x.findElement(By.cssSelector("#navbartop > ul > li > .botaoSairMenu")) != null
                        && x.findElement(By.cssSelector("#navbartop > ul > li > .botaoSairMenu")).isEnabled()));
        driver.findElement(By.cssSelector("#navbartop > ul > li > .botaoSairMenu")).click();
        SleepUtils.pauseSeconds(1);
        driver.findElement(By.cssSelector(".swal-button--confirm")).click();
    }

    public static void scrollTo(WebDriver driver, WebElement webElement) {
        JavascriptExecutor jse = (JavascriptExecutor) driver;
        // After bringing the element into view, the page is moved back 90 pixels, so a scrollY of
        // 500 becomes 410. At scrollY 0 no adjustment is made.
        jse.executeScript("arguments[0].scrollIntoView(); var pos = window.scrollY; if (pos) { window.scrollTo(0, pos - 90); }", webElement);
    }

    public static void scrollToButtonsDivDataMaster(WebDriver driver, WebElement webElement) {
        JavascriptExecutor jse = (JavascriptExecutor) driver;
        // Unlike scrollTo there is no offset; the follow-up call only resets horizontal scrolling
        // to 0.
        jse.executeScript("arguments[0].scrollIntoView(); var pos = window.scrollY; if (pos) { window.scrollTo(0, pos); }", webElement);
    }

    public static void waitForMessageProcess(WebDriver driver) {
        waitForMessageProcess(driver, 30);
    }

    /**
     * Completes when no shown modal overlay remains. Lookup errors are ignored while polling, and
     * if the limit passes a timeout is raised.
     */
    public static void waitForMessageProcess(WebDriver driver, int timeSecondsWaitMessage) {
        final By by = By.cssSelector("div.swal-overlay--show-modal");
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(timeSecondsWaitMessage))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(x -> x.findElements(by).isEmpty());
    }

    public static void waitForAjaxProcess(WebDriver driver) {
        waitForAjaxProcess(driver, 30);
    }

    /**
     * Completes when the indicator is absent or its first match is hidden.
     */
    public static void waitForAjaxProcess(WebDriver driver, int timeSecondsWaitMessage) {
        final By by = By.cssSelector(".pelveria__ajaxstatus > div");
        new FluentWait<>(driver)
                .withTimeout(Duration.ofSeconds(timeSecondsWaitMessage))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(x -> x.findElements(by).isEmpty() || !x.findElements(by).get(0).isDisplayed());
    }

    /**
     * The temporary capture is marked for deletion when the JVM exits after being copied. A copy
     * failure is logged and not rethrown, so it never masks the test's own error.
     */
    public static void screenshot(WebDriver driver, File filePng) {
        try {
            File scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
            scrFile.deleteOnExit();
            FileUtils.copy(scrFile, filePng);
            LogUtils.warning("Screenshot save " + filePng.getAbsolutePath());
        } catch (IOException ex) {
            LogUtils.generate(ex);
        }
    }

}
