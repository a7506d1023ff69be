/*
 * Creates the Selenium browser sessions for the tests and keeps a single shared driver in a static
 * field. Each getter returns the current driver if it is already of the requested browser class.
 * Otherwise it checks the driver executable, sets the matching system property, builds the new
 * driver and passes it to share, which quits the old one. The windowed getters then call
 * configureBrowse to set timeouts and window geometry; the headless getter sets its size through a
 * browser argument instead.
 */
package br.com.pelveria.test;

import java.io.File;
import java.time.Duration;

import org.openqa.selenium.Dimension;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.safari.SafariDriver;
import org.openqa.selenium.safari.SafariOptions;

/**
 * {@link WebDriver} Test
 */
public final class BrowseFactory {

    /**
     * One driver is shared by all getters and reused only while it is of the requested browser
     * type; asking for another browser replaces it and quits the one it replaces.
     */
    private static WebDriver webDriver;
    /**
     * Each executable path comes from its environment variable and falls back to the
     * /usr/local/bin default when the variable is unset; an empty value is used as given.
     */
    public static String chromeDriver = System.getenv("CHROME_DRIVER") == null ? "/usr/local/bin/chromedriver" : System.getenv("CHROME_DRIVER");
    public static String fireFoxDriver = System.getenv("FIREFOX_DRIVER") == null ? "/usr/local/bin/geckodriver" : System.getenv("FIREFOX_DRIVER");
    public static String safariDriver = System.getenv("SAFARI_DRIVER") == null ? "/usr/local/bin/safaridriver" : System.getenv("SAFARI_DRIVER");

    private BrowseFactory() {
    }

    /**
     * Delegates with a default width of 1365 pixels. An existing Chrome driver is returned as is.
     */
    public static WebDriver getChromeDriver() {
        if (webDriver instanceof ChromeDriver)
            return webDriver;
        webDriver = getChromeDriver(1365);
        return webDriver;
    }

    public static WebDriver getChromeDriver(int width) {
        // Because the check is by class, a cached ChromeDriver is returned unchanged, and the
        // width argument is ignored even if it differs from the one the driver was built with.
        if (webDriver instanceof ChromeDriver)
            return webDriver;
        // The missing-executable check runs before the old driver is touched, so a bad path leaves
        // the current session alive.
        if (!new File(chromeDriver).exists())
            throw new RuntimeException("Driver do CHROME não localizado! Configurar a variável de ambiente CHROME_DRIVER...");
        // The property must be set before the ChromeDriver is constructed, because the constructor
        // reads it to locate the executable.
        System.setProperty("webdriver.chrome.driver", chromeDriver);
        share(new ChromeDriver());
        configureBrowse(width, webDriver);
        return webDriver;
    }

    public static WebDriver getChromeHeadlessDriver() {
        // Any existing ChromeDriver satisfies this check, including a windowed one, so asking for
        // headless after a windowed Chrome driver gives back the windowed one.
        if (webDriver instanceof ChromeDriver)
            return webDriver;
        if (!new File(chromeDriver).exists())
            throw new RuntimeException("Driver do CHROME não localizado! Configurar a variável de ambiente CHROME_DRIVER...");
        System.setProperty("webdriver.chrome.driver", chromeDriver);
        ChromeOptions options = new ChromeOptions();
        options.addArguments("--headless");
        // Window size is set by argument here rather than through configureBrowse. The timeouts
        // are the same as the windowed path: 5 seconds implicit wait and 30 seconds page load.
        options.addArguments("--window-size=1365,735");
        share(new ChromeDriver(options));
        webDriver.manage().timeouts()
                .implicitlyWait(Duration.ofSeconds(5))
                .pageLoadTimeout(Duration.ofSeconds(30));
        return webDriver;
    }

    public static WebDriver getFirefoxDriver() {
        if (webDriver instanceof FirefoxDriver)
            return webDriver;
        // For Firefox and Safari, the executable check lives only in the no-argument getter.
        // Calling the width overload directly skips it.
        if (!new File(fireFoxDriver).exists())
            throw new RuntimeException("Driver do FIREFOX não localizado! Configurar a variável de ambiente FIREFOX_DRIVER...");
        webDriver = getFirefoxDriver(1365);
        return webDriver;
    }

    public static WebDriver getFirefoxDriver(int width) {
        if (webDriver instanceof FirefoxDriver)
            return webDriver;
        System.setProperty("webdriver.gecko.driver", fireFoxDriver);
        share(new FirefoxDriver());
        configureBrowse(width, webDriver);
        return webDriver;
    }

    public static WebDriver getSafariDriver() {
        if (webDriver instanceof SafariDriver)
            return webDriver;
        if (!new File(safariDriver).exists())
            throw new RuntimeException("Driver do SAFARI não localizado! Configurar a variável de ambiente SAFARI_DRIVER...");
        webDriver = getSafariDriver(1365);
        return webDriver;
    }

    public static WebDriver getSafariDriver(int width) {
        if (webDriver instanceof SafariDriver)
            return webDriver;
        System.setProperty("webdriver.safari.driver", safariDriver);
        System.setProperty("opera.binary", "/usr/bin/safari");
        SafariOptions options = new SafariOptions();
        share(new SafariDriver(options));
        configureBrowse(width, webDriver);
        return webDriver;
    }

    /**
     * Shares the new driver and quits the one it replaces; if building the new one fails, this is
     * never reached and the old driver stays usable.
     */
    private static void share(WebDriver driver) {
        WebDriver previous = webDriver;
        webDriver = driver;
        if (previous != null)
            previous.quit();
    }

    /**
     * Sets 5 seconds of implicit wait and 30 seconds of page-load timeout, then fills the screen
     * and narrows the window. On a 3840-pixel-wide screen the window is halved to 1920 and moved
     * to x=1920, the right half. It is then clamped to the requested width, 1365 by default,
     * keeping its height and position.
     */
    private static void configureBrowse(int width, WebDriver driver) {
        driver.manage().timeouts()
                .implicitlyWait(Duration.ofSeconds(5))
                .pageLoadTimeout(Duration.ofSeconds(30));
        driver.manage().window().fullscreen();
        driver.manage().window().maximize();
        // Only screens wider than 2000 pixels are split. A 1920-wide window skips straight to the
        // width clamp.
        if (driver.manage().window().getSize().width > 2000) {
            driver.manage().window().setSize(new Dimension(driver.manage().window().getSize().width / 2, driver.manage().window().getSize().height));
            driver.manage().window().setPosition(new Point(driver.manage().window().getSize().width, 0));
        }
        if (driver.manage().window().getSize().width > width) {
            driver.manage().window().setSize(new Dimension(width, driver.manage().window().getSize().height));
        }

    }
}
