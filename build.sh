#!/usr/bin/env bash
# Builds Capacitor from its npm source and the app as Android's tools would, then runs the tests in Robolectric.
set -eu
cd "$(dirname "$0")"
npm ci
mvn -B -q dependency:copy-dependencies -DoutputDirectory=target/deps
cap=node_modules/@capacitor/android/capacitor/src/main
mkdir -p target/aar
res=() pkgs=()
for aar in target/deps/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$d.zip"
    res+=(-R "$d.zip") pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt2 compile --dir $cap/res -o target/cap.zip
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -o target/app.apk -I target/deps/android-all-*.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $cap/assets \
  "${res[@]}" -R target/cap.zip -R target/res.zip --auto-add-overlay --java target/gen --custom-package com.getcapacitor.android \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -d target/classes -cp "target/classes:target/deps/*" $(find $cap/java target/gen -name '*.java')
mvn -B test -Drobolectric.usePreinstrumentedJars=false -Drobolectric.conscryptMode=OFF
