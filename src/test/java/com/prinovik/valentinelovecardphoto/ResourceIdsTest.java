package com.prinovik.valentinelovecardphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The compiled resources carry R.java's ids: each resource that the package holds answers to R.java's number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

    @Test
    public void everyDefinedResourceHasTheIdThatRJavaGivesIt() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        List<String> wrong = new ArrayList<>();
        int found = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field f : type.getDeclaredFields()) {
                if (f.getType() != int.class) continue;
                int held = res.getIdentifier(f.getName(), type.getSimpleName(), pkg);
                if (held == 0) continue;
                found++;
                if (held != f.getInt(null)) wrong.add(type.getSimpleName() + "/" + f.getName());
            }
        }
        assertTrue(found > 100);
        assertEquals("ids that name another resource", new ArrayList<String>(), wrong);
    }
}
