/*
 * Robolectric tests check the app's generated R ids against its packaged resources: the manifest
 * label, icons and theme, that every id names and loads its own resource, and that the splash
 * theme resolves chosen attributes to specific resources. The tests share only the Resources read
 * from the Robolectric application and need no call order.
 */
package com.fenranor.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources resources = app.getResources();

  @Test
  public void appStartsWithItsLabelIconsAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdInRNamesItsResourceAndLoads() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      String typeName = type.getSimpleName();
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Dots in style names become underscores in R field names, so Theme_App_SplashScreen is
        // turned back into Theme.App.SplashScreen before comparing.
        String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.fenranor.app:" + typeName + "/" + name, resources.getResourceName(id));
        // Types without a case here, such as style, are checked only by name; each listed getter
        // throws if the id holds no value of that kind.
        switch (typeName) {
          case "color" -> resources.getColor(id, null);
          case "string" -> resources.getString(id);
          case "integer" -> resources.getInteger(id);
          case "drawable", "mipmap" -> assertNotNull(resources.getDrawable(id, null));
          // Closing the stream releases it after proving the raw file opens.
          case "raw" -> resources.openRawResource(id).close();
        }
      }
    }
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void themesApply() {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    int[][] attributeIds = {
      {android.R.attr.colorPrimary, R.color.colorPrimary},
      {android.R.attr.windowBackground, R.color.activityBackground},
      {android.R.attr.editTextBackground, R.drawable.rn_edit_text_material},
      {android.R.attr.windowSplashScreenBackground, R.color.splashscreen_background},
      {android.R.attr.windowSplashScreenAnimatedIcon, R.drawable.splashscreen_logo}
    };
    for (int[] attributeId : attributeIds) {
      TypedValue value = new TypedValue();
      // Passing false keeps the unresolved reference in value.data, so it can be compared with the
      // R id rather than the final color or drawable value.
      assertTrue(theme.resolveAttribute(attributeId[0], value, false));
      assertEquals(attributeId[1], value.data);
    }
    // The false default makes a theme that lacks windowNoTitle fail this check.
    assertTrue(theme.obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle}).getBoolean(0, false));
  }
}
