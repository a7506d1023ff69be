/*
 * Common base for the system tests, holding a multi-tenant id that defaults to 1 and can be
 * changed by setter.
 */
package br.com.pelveria.test.system;

import org.junit.Before;

/**
 * Configuração base para TestCase
 */
public abstract class BaseSystemTest {

    private int multiTenantId = 1;

    public BaseSystemTest() {
    }

    @Before
    public void init() {
    }

    public int getMultiTenantId() {
        return multiTenantId;
    }

    public void setMultiTenantId(int multiTenantId) {
        this.multiTenantId = multiTenantId;
    }
}
