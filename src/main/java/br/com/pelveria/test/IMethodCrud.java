package br.com.pelveria.test;

/**
 * As actions para o Selenium WebDriver
 */
public interface IMethodCrud {

    /**
     * CrudSystemTest calls each action from its own test, in insert, clone, change, consult,
     * delete order.
     */
    void actionInsert();

    void actionClone();

    void actionChange();

    void actionConsult();

    void actionDelete();

}
