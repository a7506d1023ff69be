/*
 * Page-object base for Selenium tests of a JSF web application built from list pages, data pages,
 * master and detail panels, lookups, selection dialogs and drop-down menus. Every interaction goes
 * through findElement, click, clear and sendKeys, which first wait for the element to become
 * visible and then sleep a short fixed time. click retries with scrolling when the exception
 * message matches known click failures. goPageList builds the list URL from the part of the
 * current URL up to "/paginas/", and falls back to menu navigation when the page-not-found bundle
 * message appears. The overridable menu and page getters and the protected timing fields are the
 * hooks subclasses can adjust; the WebDriver passed to the constructor is the single session all
 * methods share.
 */
package br.com.pelveria.test.page;

import br.com.pelveria.core.type.FieldType;
import br.com.pelveria.core.util.BundleUtils;
import br.com.pelveria.test.TestUtils;
import br.com.pelveria.util.CharacterUtils;
import br.com.pelveria.util.FileUtils;
import br.com.pelveria.util.LogUtils;
import br.com.pelveria.util.SleepUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.PageFactory;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.WebDriverWait;

public abstract class BasePage {

    /**
     * Defaults returned by the overridable getters below; the two page names are matched as URL
     * substrings by isCurrentPageList, isCurrentPageData and the waitForPage overloads.
     */
    private static final String MAIN_MENU = "Main Menu";
    private static final String FINAL_MENU = "Final Menu";
    private static final String LIST_JSF = "list.jsf";
    private static final String DATA_JSF = "data.jsf";

    // Time in seconds ----------------------------------------------------------------------------------------
    protected int timeSecondsWaitMessage = 30;
    /**
     * Timeouts in seconds: the message timeout serves waitForMessage, waitForDontMessage and
     * waitForMessageProcess; the ajax timeout serves waitForAjaxProcess; the page timeout serves
     * waitForPage; the document-ready timeout serves waitDocumentReady; the lookup timeout serves
     * fillLookup; the component-ready timeout serves waitElementReady.
     */
    protected int timeSecondsWaitAjax = 10;
    protected int timeSecondsWaitPage = 3;
    protected int timeSecondsWaitDocumentReady = 5;
    protected int timeSecondsWaitLookup = 30;
    protected int timeSecondsWaitComponentReady = 5;
    // --------------------------------------------------------------------------------------------------
    protected int timeWaitMilliSeconds = 150;
    /**
     * Fixed sleeps in milliseconds: 150 follows every successful click, clear and sendKeys through
     * waitForDefault, and 500 follows every scroll through waitForScroll.
     */
    protected int timeWaitMilliSecondsScroll = 500;
    // -------------------------------------------------------------------------------------------------

    // Tempos de espera para abertura e fechamento de dialogos e DivDataDetail
    protected int timeSecondsOpenDialog = 5;
    /**
     * Unlike the polling waits, these are plain sleeps: waitForOpenDialog always sleeps 5 s and
     * waitForCloseDialog sleeps 1 s and then waits for ajax.
     */
    protected int timeSecondsCloseDialog = 1;
    /**
     * Sleep lengths used after detail-tab actions that open or close the DivDataDetail panel.
     */
    protected int timeSecondsOpenDivDataDetail = 3;
    protected int timeSecondsCloseDivDataDetail = 3;
    // Tempo de espera para a mensagem de sucesso
    protected int timeSecondsWaitMessageSuccess = 60;
    // -------------------------------------------------------------------------------------------------

    private WebDriver driver;

    /**
     * PageFactory.initElements fills the annotated WebElement fields of the concrete subclass.
     * Because it runs inside the superclass constructor, it runs before the subclass field
     * initializers, so an annotated subclass field with an explicit initializer would be
     * reassigned afterwards.
     */
    public BasePage(WebDriver driver) {
        this.driver = driver;
        PageFactory.initElements(driver, this);
    }

    //region Acessos Menu ------------------------------------------------------------------------------------------

    protected String getFolderXhtml() {
        // Removes special characters with CharacterUtils, strips spaces and lowercases the final
        // menu label; goPageListFromUrl inserts the result as the folder right after "/paginas/".
        return CharacterUtils.removeCharEspecial(getFinalMenu()).replace(" ", "").toLowerCase();
    }

    /**
     * Getters are protected and non-final so a subclass can point the same navigation code at its
     * own menu labels and page names.
     */
    protected String getMainMenu() {
        return MAIN_MENU;
    }

    protected String getFinalMenu() {
        return FINAL_MENU;
    }

    protected String getPageList() {
        return LIST_JSF;
    }

    protected String getPageData() {
        return DATA_JSF;
    }

    /**
     * First collapses the currently active side-menu entry, waiting at most 3 s for it.
     * isElementReady returns false instead of throwing, so a page with no active entry simply
     * skips that step. The main entry is then located by a span whose text equals mainMenu
     * exactly.
     */
    public void acessMainMenu(String mainMenu) {
        // Fecha o menu ativo, se houver, antes de abrir o menu principal
        By byCssSelector = By.cssSelector("#side-menu > li.active > a");
        if (isElementReady(byCssSelector, 3)) {
            scrollTo(byCssSelector);
            click(byCssSelector);
        }

        By byMainMenu = By.xpath("//span[text()='" + mainMenu + "']");
        scrollTo(byMainMenu);
        click(byMainMenu);
    }

    public void acessFinalMenu(String finalMenu) {
        // A null or empty label leaves navigation at the main-menu click; otherwise the link whose
        // visible text equals finalMenu exactly is scrolled to and clicked.
        if (finalMenu == null || finalMenu.isEmpty()) {
            return;
        }
        scrollTo(By.linkText(finalMenu));
        click(By.linkText(finalMenu));
    }

    //endregion --------------------------------------------------------------------------------------------------

    //region Scroll ----------------------------------------------------------------------------------------------

    public void scrollTopPage() {
        ((JavascriptExecutor) driver).executeScript("window.scrollTo(0, 0)");
    }

    /**
     * Scrolls to the full body height and then sleeps timeWaitMilliSecondsScroll so any lazy
     * rendering can settle before the next lookup.
     */
    public void scrollBottomPage() {
        ((JavascriptExecutor) driver).executeScript("window.scrollTo(0, document.body.scrollHeight)");
        waitForScroll();
    }

    /**
     * findElement waits for visibility first. The WebElement overload already sleeps after
     * scrolling, so this overload sleeps twice, 2 × 500 ms with the defaults.
     */
    public void scrollTo(By by) {
        scrollTo(findElement(by));
        waitForScroll();
    }

    public void scrollTo(WebElement webElement) {
        // Scrolling itself is delegated to TestUtils; this method only adds the scroll pause.
        TestUtils.scrollTo(driver, webElement);
        waitForScroll();
    }

    //endregion --------------------------------------------------------------------------------------------------

    //region Window ------------------------------------------------------------------------------------------------

    public void close() {
        // Closes only the current browser window, while quit below ends the whole WebDriver
        // session.
        driver.close();
    }

    public void quit() {
        driver.quit();
    }

    //endregion -------------------------------------------------------------------------------------------------

    //region Button Action List ----------------------------------------------------------------------------------

    public boolean isExistsButtonInsert() {
        // Reported only on the list page. isExists uses findElements, which does not wait here, so
        // the answer reflects the page as it is at that moment.
        return isCurrentPageList() && isExists(By.cssSelector(".divlistdatatable__button-insert"));
    }

    public void clickListActionInsert() {
        click(By.cssSelector(".divlistdatatable__button-insert"));
        waitForPageData();
    }

    /**
     * Probes by really opening the row action menu button, the first match in document order, and
     * then checks for the clone entry inside the popup whose style is display: block. The menu
     * stays open afterwards. Any failure, such as a list with no rows, where driver.findElement
     * throws, is reported as false.
     */
    public boolean isExistsButtonClone() {
        if (!isCurrentPageList()) return false;
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-clone"));
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Opens the first row's action menu, clicks the clone entry of the visible popup and waits
     * until the URL contains the data page name.
     */
    public void clickListActionClone() {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-clone"));
        waitForPageData();
    }

    /**
     * Same probe as isExistsButtonClone, checking for the change entry instead.
     */
    public boolean isExistsButtonChange() {
        if (!isCurrentPageList()) return false;
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-change"));
        } catch (Exception ex) {
            return false;
        }
    }

    public void clickListActionChange() {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-change"));
        waitForPageData();
    }

    /**
     * position is the 1-based CSS nth-child index among all li items of the visible popup, not
     * among the dynamic items alone. For example, position 5 clicks the fifth li, and only if that
     * li holds a menuitem-dynamic element; otherwise findElement throws NoSuchElementException.
     */
    public void clickListActionDynamicPosition(int position) {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li:nth-child(" + position + ") > .divlistdatatable__menuitem-dynamic"));
        waitForPageData();
    }

    /**
     * Same probe as isExistsButtonClone, checking for the consult entry.
     */
    public boolean isExistsButtonConsult() {
        if (!isCurrentPageList()) return false;
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-consult"));
        } catch (Exception ex) {
            return false;
        }
    }

    public void clickListActionConsult() {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-consult"));
        waitForPageData();
    }

    /**
     * Same probe as isExistsButtonClone, checking for the delete entry.
     */
    public boolean isExistsButtonDelete() {
        if (!isCurrentPageList()) return false;
        try {
            click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
            return isExists(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-delete"));
        } catch (Exception ex) {
            return false;
        }
    }

    public void clickListActionDelete() {
        click(By.cssSelector(".divlistdatatable__menubutton-action > button"));
        click(By.cssSelector("div[style*='display: block'] > ul > li > .divlistdatatable__menuitem-delete"));
        waitForPageData();
    }

    //endregion -------------------------------------------------------------------------------------------------

    //region Button Action Data ----------------------------------------------------------------------------------

    public void scrollToMasterSave() {
        // Scrolling is delegated to TestUtils with the save button as the target; findElement
        // waits for that button to be visible first.
        TestUtils.scrollToButtonsDivDataMaster(driver, findElement(By.cssSelector(".paneldatamaster__button-save")));
    }

    /**
     * Only the default pause follows this click; callers wait for the resulting message or page
     * themselves.
     */
    public void clickMasterSave() {
        click(By.className("paneldatamaster__button-save"));
    }

    public void clickMasterSaveDontEndTask() {
        click(By.className("paneldatamaster__button-dontendtask"));
    }

    public void clickMasterSaveEndTask() {
        click(By.className("paneldatamaster__button-endtask"));
    }

    /**
     * Scoped to .ui-confirm-dialog so that only the confirm button inside a confirmation dialog
     * matches.
     */
    public void clickMasterConfirm() {
        click(By.cssSelector(".ui-confirm-dialog .paneldatamaster__button-confirm"));
    }

    public void scrollToMasterDelete() {
        TestUtils.scrollToButtonsDivDataMaster(driver, findElement(By.cssSelector(".paneldatamaster__button-delete")));
    }

    public void clickMasterDelete() {
        click(By.className("paneldatamaster__button-delete"));
    }

    public void clickMasterConfirmDelete() {
        // The empty string makes the overload below fall back to its default confirmation text.
        clickMasterConfirmDelete("");
    }

    /**
     * Null or empty selects the default question text. The method waits for ajax, then polls the
     * page source until the text appears, which throws TimeoutException after
     * timeSecondsWaitMessage (30 s), and only then clicks confirm.
     */
    public void clickMasterConfirmDelete(String message) {
        if (message == null || message.isEmpty()) {
            message = "Deseja Realmente Excluir o Registro ?";
        }
        waitForAjaxProcess();
        waitForMessage(message);
        click(By.cssSelector(".ui-confirm-dialog .paneldatamaster__button-confirm"));
    }

    public void scrollToMasterReturn() {
        TestUtils.scrollToButtonsDivDataMaster(driver, findElement(By.cssSelector(".paneldatamaster__button-return")));
    }

    public void clickMasterReturn() {
        click(By.className("paneldatamaster__button-return"));
    }

    public void clickMasterDynamic() {
        click(By.className("paneldatamaster__button-dynamic"));
    }

    public void clickMasterDynamicEndTask() {
        click(By.className("paneldatamaster__button-dynamic-endtask"));
    }

    public void clickMasterDynamicDontEndTask() {
        click(By.className("paneldatamaster__button-dynamic-dontendtask"));
    }

    /**
     * After the search click it waits for the processing message through TestUtils, bounded by
     * timeSecondsWaitMessage.
     */
    public void clickListSearch() {
        click(By.className("filtersearch__button-search"));
        waitForMessageProcess();
    }

    /**
     * id is matched as a substring of the container div id, so any div whose id contains it
     * qualifies and the first match in document order is used.
     */
    public void clickListSearch(String id) {
        click(By.cssSelector("div[id*='" + id + "'] .filtersearch__button-search"));
        waitForMessageProcess();
    }

    /**
     * Unlike the overload above, the tab container id must equal "tab-" plus the number exactly,
     * for example tab 2 needs id tab-2.
     */
    public void clickListTaskSearch(int tab) {
        click(By.cssSelector("div[id = 'tab-" + tab + "'] .filtersearch__button-search"));
        waitForMessageProcess();
    }

    public void clickFilterSelectionClean() {
        click(By.className("filtersearch__button-clean"));
    }

    public void clickFilterSelectionClean(String id) {
        click(By.cssSelector("div[id*='" + id + "'] .filtersearch__button-clean"));
    }

    /**
     * Alias of clickListSearch, so it also waits for the processing message.
     */
    public void clickFilterSelectionSearch() {
        clickListSearch();
    }

    public void clickFilterSelectionSearch(String id) {
        clickListSearch(id);
    }

    /**
     * Clicks the save button of a selection dialog without any further wait.
     */
    public void clickFilterSelectionSendSelects() {
        click(By.cssSelector(".dialogselect__save"));
    }

    public void clickMasterCancel() {
        click(By.className("paneldatamaster__button-cancel"));
    }

    //endregion -------------------------------------------------------------------------------------------------

    // region Lookups -------------------------------------------------------------------------------

    public void clickOpenLookup(String lookup ){
        // lookup is an id fragment; the search link is the anchor whose id contains that fragment
        // followed by ":commandLinkSearch".
        click(By.cssSelector("a[id*='" + lookup + ":commandLinkSearch']"));
        waitForAjaxProcess();
    }

    public void fillLookup(String lookupId, String value) {
        // definição do locator para LookupExtension
        By code = By.cssSelector("input[id *= '" + lookupId + ":codeLookup']");
        // The WebElement overload already ends with waitForAjaxProcess, so this path waits for
        // ajax twice.
        fillLookup(code, value);
        waitForAjaxProcess();
    }

    public void fillLookup(By codeLookup, String value) {
        fillLookup(findElement(codeLookup), value);
    }

    /**
     * Polls once per second, for up to timeSecondsWaitLookup (30 s), until the field is clickable;
     * ignoring only hides exceptions between polls, and a timeout still throws. The method then
     * clicks, clears and types the value, and tab moves focus off the field before the ajax wait.
     */
    public void fillLookup(WebElement webElement, String value) {
        new FluentWait<WebDriver>(driver)
                .withTimeout(Duration.ofSeconds(timeSecondsWaitLookup))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(ExpectedConditions.elementToBeClickable(webElement));

        clickClearSendKeys(webElement, value);
        tab(webElement);
        waitForAjaxProcess();
    }

    /**
     * The fixed sequence is to open the lookup dialog, type into its first search field, run the
     * search and click the result row numbered item.
     */
    public void clickLookupWithFirstSearchFieldInputAndSelectItemResult(String lookup, String value, int item) {
        clickOpenLookup(lookup);
        clickLookupFirstSearchFieldInputClearSendKeys(lookup, value);
        clickLookupSearch(lookup);
        clickLookupSelectItem(lookup, item);
    }

    public void clickLookupFirstSearchFieldInputClearSendKeys(String lookup, String value) {
        // The first filter input inside the lookup's table is used, as findElement returns the
        // first match in document order.
        clickClearSendKeys(By.cssSelector("div[id*='" + lookup + "'] table[id*='" + lookup + "'] td.filtersearch__panelgrid-value input.filtersearch__inputtext"), value);
        waitForAjaxProcess();
    }

    public void clickLookupSearch(String lookup) {
        click(By.cssSelector("div[id*='" + lookup + "'] a.filtersearch__button-search"));
        waitForAjaxProcess();
    }

    public void clickLookupSelectItem(String lookup, int item) {
        // item becomes the row part of the link id. Because the match is a substring match, item 1
        // also matches ids containing "11:commandLink..." or "21:commandLink..."; the first match
        // in document order is clicked.
        click(By.cssSelector("div[id*='" + lookup + "'] a[id*='" + item + ":commandLinkSelecionalineTableLookupExtension']"));
        waitForAjaxProcess();
    }

    // endregion Lookups -------------------------------------------------------------------------------

    // region Dialog Select Inclusion -------------------------------------------------------------------------------

    public void clickDialogSelectSelectAll(String lookup) {
        // Clicks the checkbox in the selection-column header, which selects every row of the
        // dialog table.
        click(By.cssSelector("div[id*='" + lookup + "'] div.dialogselect-datatable th.ui-selection-column div.ui-chkbox"));
        waitForAjaxProcess();
    }

    public void clickDialogSelectSelectItem(String lookup, int item) {
        // Selects the row whose data-ri attribute equals item, by clicking that row's checkbox.
        click(By.cssSelector("div[id*='" + lookup + "'] div.dialogselect-datatable tr[data-ri='" + item + "'] td.ui-column-unselectable div.ui-chkbox"));
        waitForAjaxProcess();
    }

    public void clickDialogSelectConfirm(String lookup) {
        click(By.cssSelector("div[id*='" + lookup + "'] button[id*='" + lookup + ":btnEnviarSelecionados']"));
        waitForAjaxProcess();
    }

    /**
     * Does not open the dialog itself, so the caller opens it first. It then searches, ticks the
     * row numbered item and presses the same send-selected button as clickDialogSelectConfirm.
     */
    public void clickDialogSelectWithFirstSearchFieldInputAndSelectFirstItemResult(String lookup, String value, int item) {
        clickLookupFirstSearchFieldInputClearSendKeys(lookup, value);
        clickLookupSearch(lookup);
        clickDialogSelectSelectItem(lookup, item);

        click(By.cssSelector("div[id*='" + lookup + "'] button[id*='" + lookup + ":btnEnviarSelecionados']"));
        waitForAjaxProcess();
    }

    // endregion Dialog Select Inclusion -------------------------------------------------------------------------------

    // region FindElements --------------------------------------------------------------------------------

    public WebElement findElement(By by) {
        // waitElementReady(By) never throws, so a missing element surfaces here as
        // NoSuchElementException from driver.findElement, after at most twice
        // timeSecondsWaitComponentReady of polling.
        waitElementReady(by);
        return driver.findElement(by);
    }

    /**
     * No wait at all; returns an empty list when nothing matches.
     */
    public List<WebElement> findElements(By by) {
        return driver.findElements(by);
    }

    public void clear(By by) {
        clear(findElement(by));
    }

    /**
     * Waits for visibility before clearing and pauses afterwards, like the other low-level
     * actions.
     */
    public void clear(WebElement webElement) {
        waitElementReady(webElement);
        webElement.clear();
        waitForDefault();
    }

    public void clickClearSendKeys(By by, CharSequence... keysToSend) {
        clickClearSendKeys(findElement(by), keysToSend);
    }

    /**
     * The click comes first to focus the field, then the field is cleared, then the keys are
     * typed. Each step has its own visibility wait and pause.
     */
    public void clickClearSendKeys(WebElement webElement, CharSequence... keysToSend) {
        click(webElement);
        clear(webElement);
        sendKeys(webElement, keysToSend);
    }

    public void sendKeys(By by, CharSequence... keysToSend) {
        sendKeys(findElement(by), keysToSend);
    }

    public void sendKeys(WebElement webElement, CharSequence... keysToSend) {
        waitElementReady(webElement);
        webElement.sendKeys(keysToSend);
        waitForDefault();
    }

    /**
     * Immediate check with no wait; true when at least one element currently matches.
     */
    public boolean isExists(By by) {
        return !driver.findElements(by).isEmpty();
    }

    /**
     * Returns false when the element is absent or never becomes visible within the given seconds,
     * because both the lookup exception and the TimeoutException are caught. Each of the two
     * internal waits may use the full period, so 3 s can become 6 s.
     */
    public boolean isElementReady(By by, int secondsWaitComponentReady) {
        try {
            WebElement webElement = driver.findElement(by);
            waitElementReady(webElement, secondsWaitComponentReady);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Immediate visibility check with no waiting; absence counts as not displayed.
     */
    public boolean isElementDisplayed(By by) {
        try {
            WebElement webElement = driver.findElement(by);
            return webElement.isDisplayed();
        } catch (Exception ex) {
            return false;
        }
    }

    public void waitElementReady(WebElement webElement) {
        waitElementReady(webElement, timeSecondsWaitComponentReady);
    }

    /**
     * The boolean result is discarded, so this only spends time waiting and never fails on its
     * own.
     */
    public void waitElementReady(By by) {
        isElementReady(by, timeSecondsWaitComponentReady);
    }

    /**
     * Runs two waits one after the other, each polling every second for up to the given seconds,
     * so the worst case is twice the value, 10 s with the default 5. A timeout in either one
     * throws TimeoutException.
     */
    public void waitElementReady(WebElement webElement, int secondsWaitComponentReady) {
        new FluentWait<WebDriver>(driver)
                .withTimeout(Duration.ofSeconds(secondsWaitComponentReady))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(ExpectedConditions.visibilityOf(webElement));

        // Aguarda ate que o elemento esteja visivel
        new FluentWait<WebDriver>(driver)
                .withTimeout(Duration.ofSeconds(secondsWaitComponentReady))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(d -> webElement.isDisplayed());
    }

    // endregion FindElements -------------------------------------------------------------------------------

    // region Click ---------------------------------------------------------------------------------

    public void click(By by) {
        // The element is resolved once here, so the retries in click(WebElement) act on that same
        // reference.
        WebElement webElement = findElement(by);
        click(webElement);
    }

    /**
     * Retries only when isTryAgain recognises the exception message: the element is first scrolled
     * into view and then clicked again through click2. Any other exception is rethrown unchanged.
     * The default pause runs after the click succeeds.
     */
    public void click(WebElement webElement) {
        waitElementReady(webElement);
        try {
            webElement.click();
        }catch (Exception ex){
            if(isTryAgain(ex)){
                scrollTo(webElement);
                click2(webElement);
            }else{
                throw ex;
            }
        }
        waitForDefault();
    }

    /**
     * A null exception message counts as not retryable, so such an exception is rethrown by the
     * caller.
     */
    private static boolean isTryAgain(Exception ex) {
        return ex.getMessage() != null && (
            ex.getMessage().contains("is not clickable at point") ||
            ex.getMessage().contains("Unable to locate element")  ||
            ex.getMessage().contains("Other element would receive the click") ||
            ex.getMessage().contains("element is not attached to the page document")
    );
    }

    /**
     * Second attempt. On another retryable failure it scrolls to the bottom of the page and makes
     * a third attempt through click3, which has no handler, so a third failure propagates.
     */
    private void click2(WebElement webElement) {
        try {
            webElement.click();
            waitForDefault();
        } catch (Exception ex) {
            if(isTryAgain(ex)){
                scrollBottomPage();
                click3(webElement);
            }else{
                throw ex;
            }
        }
    }

    private void click3(WebElement webElement) {
        webElement.click();
        waitForDefault();
    }

    /**
     * The extra waitElementReady duplicates the wait inside findElement; submit is called on the
     * resolved element.
     */
    public void submit(By by) {
        waitElementReady(by);
        findElement(by).submit();
    }

    // endregion Click ---------------------------------------------------------------------------

    // region Acao Espera ---------------------------------------------------------------------------

    public void waitForPage(String page) {
        // Uses the 3 s page timeout.
        waitForPage(page, timeSecondsWaitPage);
    }

    public void waitForPage(String page1, String page2) {
        waitForPage(page1, page2, timeSecondsWaitPage);
    }

    /**
     * Polls the current URL every second until it contains page, for example "data.jsf" matches
     * ".../x/data.jsf?id=5". After secondsWaitPage it throws TimeoutException.
     */
    public void waitForPage(String page, int secondsWaitPage) {
        LogUtils.generate("Aguardando pagina " + page);
        new FluentWait<WebDriver>(driver)
            .withTimeout(Duration.ofSeconds(secondsWaitPage))
            .pollingEvery(Duration.ofSeconds(1))
            .ignoring(Exception.class)
            .until(e -> e.getCurrentUrl().contains(page));
    }

    /**
     * Succeeds as soon as the URL contains either name, which lets callers accept whichever of the
     * list or data page appears.
     */
    public void waitForPage(String page1, String page2, int secondsWaitPage) {
        LogUtils.generate("Aguardando pagina " + page1 + " ou " + page2);
        new FluentWait<WebDriver>(driver)
                .withTimeout(Duration.ofSeconds(secondsWaitPage))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(e -> e.getCurrentUrl().contains(page1) || e.getCurrentUrl().contains(page2));
    }

    public void waitForMessage(String message) {
        waitForMessage(message, timeSecondsWaitMessage);
    }

    /**
     * Searches the raw page source, markup included, so text that is present but hidden also
     * satisfies the wait.
     */
    public void waitForMessage(String message, int secondsWaitMessage) {
        LogUtils.generate("Aguardando mensagem " + message);
        new FluentWait<WebDriver>(driver)
                .withTimeout(Duration.ofSeconds(secondsWaitMessage))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(d -> d.getPageSource().contains(message));
    }

    public void waitForDontMessage(String message) {
        waitForDontMessage(message, timeSecondsWaitMessage);
    }

    /**
     * Inverse of waitForMessage: waits until the text is gone from the page source or throws
     * TimeoutException.
     */
    public void waitForDontMessage(String message, int secondsWaitMessage) {
        LogUtils.generate("Aguardando nao existir a mensagem " + message);
        new FluentWait<WebDriver>(driver)
                .withTimeout(Duration.ofSeconds(secondsWaitMessage))
                .pollingEvery(Duration.ofSeconds(1))
                .ignoring(Exception.class)
                .until(e -> !e.getPageSource().contains(message));
    }

    /**
     * Only NoAlertPresentException means no alert; any other exception from switchTo propagates.
     */
    protected boolean isAlertPresent() {
        try {
            driver.switchTo().alert();
            return true;
        } catch (NoAlertPresentException e) {
            return false;
        }
    }

    /**
     * Requires an open alert, otherwise NoAlertPresentException propagates. The text is read
     * before accept or dismiss because the alert is gone afterwards.
     */
    protected String closeAlertAndGetItsText(boolean acceptNextAlert) {
        Alert alert = driver.switchTo().alert();
        String alertText = alert.getText();
        if (acceptNextAlert) {
            alert.accept();
        } else {
            alert.dismiss();
        }
        return alertText;
    }

    /**
     * Polls at WebDriverWait's default interval, logging on each poll, until document.readyState
     * is "complete"; it throws TimeoutException after timeSecondsWaitDocumentReady.
     */
    protected void waitDocumentReady() {
        WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(timeSecondsWaitDocumentReady));
        wait.until((wd) -> {
            LogUtils.generate("Aguardando !!!");
            return ((JavascriptExecutor) wd).executeScript("return document.readyState").equals("complete");
        });
    }

    /**
     * Login is delegated entirely to TestUtils using this page's driver.
     */
    public void login(String url, String login, String senha) {
        TestUtils.login(driver, url, login, senha);
    }

    /**
     * Two steps: the exit button in the top navigation bar, then the danger-styled button of the
     * confirmation popup.
     */
    public void logout() {
        click(By.cssSelector("#navbartop >ul >li > .botaoSairMenu"));
        click(By.cssSelector(".swal-button--danger"));
    }

    public void wellcome() {
        click(By.cssSelector("#navbartop > ul > li > a"));
    }

    /**
     * Allows up to 60 s for the success text, then waits for the popup's confirm button and clicks
     * it so the next step is not blocked by the popup.
     */
    public void waitForMessageSuccess() {
        waitForMessage("Procedimento Realizado com Sucesso", timeSecondsWaitMessageSuccess);
        waitElementReady(By.cssSelector(".swal-button--confirm"));
        clickButtonOkMessageProcess();
    }

    /**
     * Delegates to TestUtils with timeSecondsWaitMessage.
     */
    public void waitForMessageProcess() {
        TestUtils.waitForMessageProcess(driver, timeSecondsWaitMessage);
    }

    /**
     * Delegates to TestUtils with timeSecondsWaitAjax.
     */
    public void waitForAjaxProcess() {
        TestUtils.waitForAjaxProcess(driver, timeSecondsWaitAjax);
    }

    /**
     * Unconditional sleep of timeWaitMilliSeconds, 150 ms by default.
     */
    public void waitForDefault() {
        SleepUtils.pauseMilliSeconds(timeWaitMilliSeconds);
    }

    /**
     * These three wrap waitForPage with the overridable page names, so a subclass that renames its
     * pages changes every navigation wait at once.
     */
    public void waitForPageList() {
        waitForPage(getPageList());
    }

    public void waitForPageData() {
        waitForPage(getPageData());
    }

    /**
     * Waits for whichever of the list or data page name appears in the URL first.
     */
    public void waitForPageListOrData() {
        waitForPage(getPageList(), getPageData());
    }

    //endregion ------------------------------------------------------------------------------------

    //region Botoes e Mensagens --------------------------------------------------------------------------------------

    public void clickButtonOkMessageProcess() {
        // Closes the processing popup through its confirm button.
        click(By.cssSelector(".swal-button--confirm"));
    }

    //endregion ------------------------------------------------------------------------------------

    //region GoPage --------------------------------------------------------------------------------------

    public void goPageListAndFilter(By byFilter, String valueFilter) {
        // Navigates first and only then locates the filter, so the element belongs to the list
        // page. The overload calls goPageList again, which does nothing when the URL already
        // contains the list page name.
        goPageList();
        goPageListAndFilter(findElement(byFilter), valueFilter);
    }

    /**
     * When the filter already holds valueFilter it neither types nor searches, and the current
     * result list is used as it stands.
     */
    public void goPageListAndFilter(WebElement elementFilter, String valueFilter) {
        goPageList();
        if (!elementFilter.getAttribute("value").equals(valueFilter)) {
            clickClearSendKeys(elementFilter, valueFilter);
            clickListSearch();
        }
    }

    /**
     * These overloads default scrollButtonDelete to false and take the insert and change keys from
     * the FieldType.
     */
    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, FieldType fieldType) {
        goDeleteDataInsertAndDataChange(webElementFilterSearch, fieldType, false);
    }

    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, String keyInsert, String keyChange) {
        goDeleteDataInsertAndDataChange(webElementFilterSearch, keyInsert, keyChange, false);
    }

    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, FieldType fieldType, boolean scrollButtonDelete) {
        goDeleteDataInsertAndDataChange(webElementFilterSearch, fieldType.getValueInsertTest(), fieldType.getValueChangeTest(), scrollButtonDelete);
    }

    /**
     * Deletes two records in turn, filtering the list by keyInsert and then by keyChange. Each
     * round opens the first row's delete action, clicks delete on the data page, confirms with the
     * default question and waits for the success popup. Both records must exist, otherwise a step
     * throws.
     */
    public void goDeleteDataInsertAndDataChange(WebElement webElementFilterSearch, String keyInsert, String keyChange, boolean scrollButtonDelete) {
        goPageListAndFilter(webElementFilterSearch, keyInsert);
        clickListActionDelete();
        if (scrollButtonDelete) {
            scrollToMasterDelete();
        }
        clickMasterDelete();
        clickMasterConfirmDelete();
        waitForMessageSuccess();
        goPageListAndFilter(webElementFilterSearch, keyChange);
        clickListActionDelete();
        if (scrollButtonDelete) {
            scrollToMasterDelete();
        }
        clickMasterDelete();
        clickMasterConfirmDelete();
        waitForMessageSuccess();
    }

    //endregion ------------------------------------------------------------------------------------

    //region Commons -------------------------------------------------------------------------------

    public void tab(WebElement webElement) {
        // Clicks the field first so it has focus, then sends TAB from it.
        click(webElement);
        webElement.sendKeys(Keys.TAB);
    }

    /**
     * Waits for processing both before and after, so the execute button is not clicked while a
     * previous process is still running.
     */
    public void clickExecuteTask(int tab) {
        waitForMessageProcess();
        click(By.cssSelector("#tab-" + tab + " .listtask__button-execute"));
        waitForMessageProcess();
    }

    /**
     * Sends ENTER to whatever element currently has focus, with no target element.
     */
    public void enter() {
        Actions actions = new Actions(driver);
        actions.sendKeys(Keys.ENTER).perform();
    }

    //endregion ------------------------------------------------------------------------------------

    //region Upload File ----------------------------------------------------------------------------

    public void fileUploadDocxFake(By by) {
        // Unlike the PDF variants, no ajax wait follows this upload.
        fileUploadFake(findElement(by), ".docx");
    }

    public void fileUploadPdfFake(WebElement webElement) {
        fileUploadFake(webElement, ".pdf");
        waitForAjaxProcess();
    }

    public void fileUploadPdfFake(By by) {
        fileUploadFake(findElement(by), ".pdf");
        waitForAjaxProcess();
    }

    /**
     * Creates a temp file whose name starts with WORDFAKE and ends with the extension, writes
     * fixed text into it and sends its absolute path to the file input. deleteOnExit keeps the
     * file until the JVM ends, so it is still on disk while the upload runs. An IOException is
     * printed and swallowed, no path is sent and the test goes on.
     */
    public void fileUploadFake(WebElement inputUploadElement, String extension) {
        try {
            File arquivoTemp = File.createTempFile("WORDFAKE", extension);
            FileUtils.save(arquivoTemp, "DOCUMENTO FAKE COM EXTENSAO WORD");
            inputUploadElement.sendKeys(arquivoTemp.getAbsolutePath());
            arquivoTemp.deleteOnExit();
            SleepUtils.pauseSeconds(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //endregion------------------------------------------------------------------------------------

    public void pauseSeconds(int seconds) {
        SleepUtils.pauseSeconds(seconds);
    }

    public WebDriver getDriver() {
        return driver;
    }

    //region Detalhes

    public void clickDetailDivDataDetailTabSave() {
        // After the ajax wait it sleeps timeSecondsCloseDivDataDetail seconds while the panel
        // closes.
        click(By.className("paneldatadetailtab__button-save"));
        waitForAjaxProcess();

        // Aguardando fechamento divDetail
        waitForCloseDivDetail();
    }

    /**
     * Fixed sleeps rather than polls, so changing the protected fields is the only way to tune
     * them.
     */
    public void waitForOpenDivDetail() {
        pauseSeconds(timeSecondsOpenDivDataDetail);
    }

    public void waitForCloseDivDetail() {
        pauseSeconds(timeSecondsCloseDivDataDetail);
    }

    /**
     * Sleep used after every scroll.
     */
    public void waitForScroll(){
        SleepUtils.pauseMilliSeconds(timeWaitMilliSecondsScroll);
    }
    public void waitForOpenDialog() {
        pauseSeconds(timeSecondsOpenDialog);
    }

    /**
     * Sleeps first and then waits for ajax, because closing a dialog may start a request.
     */
    public void waitForCloseDialog() {
        pauseSeconds(timeSecondsCloseDialog);
        waitForAjaxProcess();
    }

    //endregion

    //region Combos

    public void filterComboTask(int tab, String nameTask) {
        // Opens the task-filter menu of the given tab, then clicks the option whose data-label
        // equals nameTask exactly inside the popup shown with display: block.
        click(By.cssSelector("span[id *= 'selectOneMenuTaskFilter" + tab + "_label']"));
        click(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label = '" + nameTask + "']"));
        waitForDefault();
    }

    //endregion

    //region Método do data detail -----------------------------------------------------------------------------------

    public void clickDetail(String titleTab) {
        // The tab is located by link text equal to titleTab exactly.
        click(By.xpath("//a[text() = '" + titleTab + "']"));
        waitForPageData();
    }

    /**
     * Selects the li whose data-index attribute equals index.
     */
    public void clickDetail(Integer index) {
        click(By.cssSelector("li[data-index = '" + index + "']"));
        waitForPageData();
    }

    /**
     * Clicks the input inside the first link whose href contains href.
     */
    public void clickDetailActionInsert(String href) {
        click(By.xpath("//a[contains(@href, '" + href + "')]/span/input"));
        waitForPageData();
    }

    /**
     * detailNumber is 1-based and becomes a 0-based row id: detail 1 targets
     * "dataTableDetail:0:mb_button". The colon before the row number keeps ":0:" from matching
     * ":10:". The menu is matched by an id ending in that row's "mb_menu".
     */
    public void clickDetailActionClone(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-clone"));
        waitForPageData();
    }

    /**
     * Same row-menu pattern as clickDetailActionClone, choosing the change entry.
     */
    public void clickDetailActionChange(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-change"));
        waitForPageData();
    }

    /**
     * Same row-menu pattern as clickDetailActionClone, choosing the consult entry.
     */
    public void clickDetailActionConsult(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-consult"));
        waitForPageData();
    }

    /**
     * Same row-menu pattern as clickDetailActionClone, choosing the delete entry.
     */
    public void clickDetailActionDelete(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.cssSelector("div[id $= 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu'] .tabbody__menuitem-delete"));
        waitForPageData();
    }

    /**
     * Only an ajax wait follows, because the save stays on the same page.
     */
    public void clickDetailSave() {
        click(By.xpath("//a[contains(@class, 'tabbody__button-save')]"));
        waitForAjaxProcess();
    }

    public void clickDetailCancel() {
        click(By.xpath("//a[contains(@class, 'tabbody__button-cancel')]"));
    }

    public void clickDetailReturn() {
        click(By.xpath("//a[contains(@class, 'tabbody__button-return')]"));
    }

    /**
     * Waits for the data page afterwards; clickDetailConfirmDelete then confirms inside the
     * dialog.
     */
    public void clickDetailDelete() {
        click(By.xpath("//button[contains(@class, 'tabbody__button-delete')]"));
        waitForPageData();
    }

    /**
     * Confirms inside the dialog whose id ends with dialogConfirmacaoExclusaoDetalhe by clicking
     * its .btn-success button.
     */
    public void clickDetailConfirmDelete() {
        click(By.cssSelector("div[id $= 'dialogConfirmacaoExclusaoDetalhe'] .btn-success "));
        waitForPageData();
    }
    
    /**
     * detailNumber is the 1-based XPath position of the li in the first ul of a div whose class
     * attribute is exactly "tabs"; a div that carries extra classes does not match.
     */
    public void clickDivDataDetailTab(int detailNumber) {
        click(By.xpath("//div[@class='tabs']/ul[1]/li["+ detailNumber + "]/a[1]"));
        waitForAjaxProcess();
    }

    /**
     * Clicks the insert button inside that tab and then sleeps for the panel to open.
     */
    public void clickDivDataDetailTabActionInsert(int detailNumber) {
        click(By.xpath("//div[@class='tabs']/ul[1]/li["+ detailNumber + "]/a[1]//button"));

        // Aguardando abertura divDetail
        waitForOpenDivDetail();
    }

    /**
     * The menu entries are chosen by position, with li[1] for clone, li[2] for change, li[3] for
     * consult and li[4] for delete, so these methods depend on that order. detailNumber is
     * converted to 0-based as in clickDetailActionClone.
     */
    public void clickDivDataDetailTabDetailActionClone(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[1]/a[1]"));

        // Aguardando abertura divDetail
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailActionChange(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[2]/a[1]"));

        // Aguardando abertura divDetail
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailActionConsult(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[3]/a[1]"));

        // Aguardando abertura divDetail
        waitForOpenDivDetail();
    }

    public void clickDivDataDetailTabDetailActionDelete(int detailNumber) {
        click(By.xpath("//button[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_button')]"));
        click(By.xpath("//div[contains(@id, 'dataTableDetail:" + (detailNumber - 1) + ":mb_menu')]/ul[1]/li[4]/a[1]"));

        // Aguardando abertura divDetail
        waitForOpenDivDetail();
    }

    /**
     * index is detailNumber passed through CharacterUtils.alignTextRigth with width 2 and "0". The
     * save link is then found under the div whose id contains "divTabDet" + index + "Data".
     */
    public void clickDivDataDetailTabDetailSave(int detailNumber) {
        String index = CharacterUtils.alignTextRigth("" + detailNumber, 2, "0");
        click(By.xpath("//div[contains(@id, 'divTabDet" + index + "Data')]/div[1]/div[1]/div[1]/span[1]/a[contains(@class, 'paneldatadetailtab__button-save')]"));

        // Aguardando fechamento divDetail
        waitForCloseDivDetail();
    }

    /**
     * Same numbering as clickDivDataDetailTabDetailSave, but it targets the panelDetail container
     * and its return button.
     */
    public void clickDivDataDetailTabDetailReturn(int detailNumber) {
        String index = CharacterUtils.alignTextRigth("" + detailNumber, 2, "0");
        click(By.xpath("//div[contains(@id, 'divTabDet" + index + "panelDetail')]/div[1]/div[1]/span[1]/button[contains(@class, 'paneldatadetailtab__button-return')]"));

        // Aguardando fechamento divDetail
        waitForCloseDivDetail();
    }

    /**
     * Only clicks delete; clickDivDataDetailTabDetailConfirmDelete must follow to confirm.
     */
    public void clickDivDataDetailTabDetailDelete(int detailNumber) {
        String index = CharacterUtils.alignTextRigth("" + detailNumber, 2, "0");
        click(By.xpath("//div[contains(@id, 'divTabDet" + index + "panelDetail')]/div[1]/div[1]/span[1]/button[contains(@class, 'paneldatadetailtab__button-delete')]"));
    }

    /**
     * The confirm link is the second cell of the first table row inside the confirmation dialog,
     * fixed by its XPath position.
     */
    public void clickDivDataDetailTabDetailConfirmDelete() {
        click(By.xpath("//div[contains(@id, 'dialogConfirmacaoExclusaoDetalhe')]/div[1]/div[2]/div[1]/table[1]/tbody[1]/tr[1]/td[2]/a[1]"));

        // Aguardando fechamento divDetail
        waitForCloseDivDetail();
    }

    //endregion -----------------------------------------------------------------------------------------

    //region Metodo select
    public void clickSelect(String idComponent, String partialDescription) {
        // Opens the menu whose label span id contains idComponent and waits 1 s. It then clicks
        // the first option in the visible popup whose data-label contains partialDescription, so
        // "Ana" would also match an option labelled "Mariana" if that comes first.
        click(By.cssSelector("div.ui-selectonemenu > span[id *= '" + idComponent + "']"));
        pauseSeconds(1);
        WebElement webElement = findElement(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label *= '" + partialDescription + "']"));
        click(webElement);
        pauseSeconds(1);
    }

    /**
     * Same option choice as the String overload, but the menu is opened by clicking the given
     * element.
     */
    public void clickSelect(WebElement element, String partialDescription) {
        click(element);
        pauseSeconds(1);
        WebElement webElement = findElement(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label *= '" + partialDescription + "']"));
        click(webElement);
        pauseSeconds(1);
    }

    /**
     * Same option choice as the String overload, but the menu is opened through the given locator.
     */
    public void clickSelect(By selector, String partialDescription) {
        click(selector);
        pauseSeconds(1);
        WebElement webElement = findElement(By.cssSelector("div[style *= 'display: block'] > div > ul > li[data-label *= '" + partialDescription + "']"));
        click(webElement);
        pauseSeconds(1);
    }

    /**
     * Locates the menu container as the first div whose id contains idComponent.
     */
    public void clickSelect(String idComponent, int item) {
        WebElement webElement = findElement(By.xpath("//div[contains(@id, '" + idComponent + "')]"));
        clickSelect(webElement, item);
    }
    public void clickSelect(By by, int item) {
        WebElement webElement = findElement(by);
        clickSelect(webElement, item);
    }

    /**
     * Actions only queues the moves and keys; nothing reaches the browser until perform. The
     * waitForAjaxProcess calls in between therefore run before any key is sent. The 100 ARROW_UPs
     * reach the first option when the menu has at most 100 options, and item ARROW_DOWNs then
     * select by 0-based index: item 2 picks the third option, and ENTER confirms it.
     */
    public void clickSelect(WebElement webElement, int item) {
        click(webElement);

        Actions actions = new Actions(driver);
        actions.moveToElement(webElement);

        waitForAjaxProcess();
        for (int i = 0; i < 100; i++) {
            actions.sendKeys(Keys.ARROW_UP);
        }
        for (int i = 0; i < item; i++) {
            actions.sendKeys(Keys.ARROW_DOWN);
        }
        waitForAjaxProcess();

        actions.sendKeys(Keys.ENTER);
        waitForAjaxProcess();

        actions.perform();

        waitForAjaxProcess();
    }

    /**
     * item is appended to the option id. The substring match means item 1 also matches ids ending
     * in _10 to _19, and the first match in document order is clicked.
     */
    public void clickSelectAliasW(String idComponent, int item) {
        click(By.cssSelector("span[id*='" + idComponent + ":idSelectOneMenu_label']"));
        click(By.cssSelector("li[id*='" + idComponent + ":idSelectOneMenu_"+ item + "']"));
    }

    /**
     * Compares the page source with the text of the bundle key message.paginaNaoEncontrado.
     */
    public boolean isPageNotFound() {
        return driver.getPageSource().contains(BundleUtils.messageBundle("message.paginaNaoEncontrado"));
    }

    /**
     * Substring test on the current URL with the overridable list page name.
     */
    protected boolean isCurrentPageList() {
        return driver.getCurrentUrl().contains(getPageList());
    }

    protected boolean isCurrentPageData() {
        return driver.getCurrentUrl().contains(getPageData());
    }

    public void goPageList() {
        //faz um primeiro try de acesso via nagegacao por url
        goPageListFromUrl();
        // se a pagina especificada via url nao for achada (caso de recursos ainda nao implementados)
        // realiza a navegacao atraves do menu pela itineracao tradicional do usuario
        if (isPageNotFound()) {
            goPageListFromMenu();
        }
    }

    /**
     * Uses the menu only when the browser is not on the list page or shows the not-found message,
     * then waits for the list page URL.
     */
    public void goPageListFromMenu() {
        if (!isCurrentPageList() || isPageNotFound()) {
            acessMainMenu(getMainMenu());
            acessFinalMenu(getFinalMenu());
            waitForPageList();
        }
    }

    public void goPageListFromUrl() {
        goPageListFromUrl(true);
    }

    /**
     * Keeps the current URL up to and including "/paginas/", since 9 is that marker's length, and
     * then appends the folder, "/" and the list page. For example, ".../app/paginas/abc/data.jsf"
     * with folder "finalmenu" becomes ".../app/paginas/finalmenu/list.jsf". Passing false skips
     * the final URL wait.
     */
    public void goPageListFromUrl(boolean validPageList) {
        if (!isCurrentPageList()) {
            String currentUrl = driver.getCurrentUrl();
            currentUrl = currentUrl.substring(0, currentUrl.indexOf("/paginas/") + 9);
            currentUrl = currentUrl.concat(getFolderXhtml());
            currentUrl = currentUrl.concat("/");
            currentUrl = currentUrl.concat(getPageList());
            driver.get(currentUrl);
            if(validPageList) {
                waitForPageList();
            }
        }
    }
    /**
     * Builds the same URL as goPageListFromUrl but then accepts arrival at either the list page or
     * the data page.
     */
    public void goPageListFromUrlAndWaitListOrData() {
        if (!isCurrentPageList()) {
            String currentUrl = driver.getCurrentUrl();
            currentUrl = currentUrl.substring(0, currentUrl.indexOf("/paginas/") + 9);
            currentUrl = currentUrl.concat(getFolderXhtml());
            currentUrl = currentUrl.concat("/");
            currentUrl = currentUrl.concat(getPageList());
            driver.get(currentUrl);
            waitForPageListOrData();
        }
    }
    //endregion
}
