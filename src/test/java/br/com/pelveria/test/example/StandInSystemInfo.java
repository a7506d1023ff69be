/*
 * Points the system tests at the StubApplication server on localhost, taking its port, user and
 * password from that class. It builds the home page URL from those parts. login() is the entry
 * that the test classes shown here use to start the server, open the headless Chrome and sign in.
 */
package br.com.pelveria.test.example;

import br.com.pelveria.stub.StubApplication;
import br.com.pelveria.test.BrowseFactory;
import br.com.pelveria.test.TestUtils;
import br.com.pelveria.test.system.SystemInfo;

import org.openqa.selenium.WebDriver;

/**
 * Configuração do sistema: the stand-in of the application in stubs/
 */
public class StandInSystemInfo implements SystemInfo {

    @Override
    public String getProtocol() {
        return "http";
    }

    @Override
    public String getServer() {
        return "localhost";
    }

    @Override
    public String getPort() {
        return String.valueOf(StubApplication.PORT);
    }

    @Override
    public String getContextRoot() {
        return StubApplication.CONTEXT.substring(1);
    }

    @Override
    public String getUser() {
        return StubApplication.USER;
    }

    @Override
    public String getPassword() {
        return StubApplication.PASSWORD;
    }

    @Override
    public Integer getMultiTenantId() {
        return 1;
    }

    public String getUrl() {
        return getProtocol() + "://" + getServer() + ":" + getPort() + "/" + getContextRoot() + "/paginas/home.jsf";
    }

    /**
     * Starts the stand-in, opens the headless Chrome and logs in, as each system test does once.
     */
    public static WebDriver login() {
        StubApplication.start();
        WebDriver driver = BrowseFactory.getChromeHeadlessDriver();
        StandInSystemInfo systemInfo = new StandInSystemInfo();
        TestUtils.login(driver, systemInfo.getUrl(), systemInfo.getUser(), systemInfo.getPassword());
        return driver;
    }
}
