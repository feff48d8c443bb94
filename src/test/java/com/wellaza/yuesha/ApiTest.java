package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.wbase.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    @Test
    public void getMapPairsKeysWithValuesAndAddsTheLoggedInUser() {
        SPManager.get().putString("uid", "7");
        assertEquals(Map.of("user_id", "7", "page", "2", "city", "深圳市"), Api.Companion.getMap("page", "2", "city", "深圳市"));
        assertEquals(Map.of("user_id", "7"), Api.Companion.getMap("page"));
    }
}
