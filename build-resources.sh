#!/bin/bash
# Links src/main/res with aapt2 at R.java's ids. $1: the android-all jar; $2: the androidx.test:monitor AAR.
set -e
out=target/resources config=target/test-classes/com/android/tools
mkdir -p $out $config
(cd $out && jar xf "$2" classes.jar)
awk '/static final class/ { type = $5 }
  /public static int/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "com.fenranor.app:" type "/" name " = " $6 }' src/main/java/com/fenranor/app/R.java > $out/ids.txt
aapt2 compile --dir src/main/res -o $out/compiled.zip
aapt2 link -o $out/app.apk -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids $out/ids.txt $out/compiled.zip
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$out/app.apk" > $config/test_config.properties
