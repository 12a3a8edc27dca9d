#!/usr/bin/env bash
# Build step (generate-sources): unpacks the support library AARs' class jars and resources,
# runs aapt over the app's and the libraries' resources (R.java for every package, the resource APK)
# and writes Robolectric's test_config.properties. Installs aapt when the machine lacks it.
set -euo pipefail
repo="$1"; target="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
version=25.3.1
libs="support-compat support-core-utils support-core-ui support-media-compat support-fragment appcompat-v7 support-vector-drawable animated-vector-drawable"
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p "$base/src/main/assets" "$target/aar" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
monitor="$repo/androidx/test/monitor/1.8.0/monitor-1.8.0.aar"
[ -f "$monitor" ] && unzip -qo -p "$monitor" classes.jar > "$target/aar/monitor.jar"
unzip -qo -p "$repo/com/flurry/android/analytics/13.1.0/analytics-13.1.0.aar" classes.jar > "$target/aar/flurry-analytics.jar"
unzip -qo -p "$repo/com/appsflyer/af-android-sdk/4.8.13/af-android-sdk-4.8.13.aar" classes.jar > "$target/aar/af-android-sdk.jar"
for gms in play-services-basement play-services-auth-base play-services-ads-identifier; do
  unzip -qo -p "$repo/com/google/android/gms/$gms/15.0.1/$gms-15.0.1.aar" classes.jar > "$target/aar/$gms.jar"
done
res_args=()
for lib in $libs; do
  aar="$repo/com/android/support/$lib/$version/$lib-$version.aar"
  unzip -qo -p "$aar" classes.jar > "$target/aar/$lib.jar"
  rm -rf "$target/aar/$lib-res"
  if unzip -qo "$aar" 'res/*' -d "$target/aar/$lib-res" 2>/dev/null; then
    res_args+=(-S "$target/aar/$lib-res/res")
  fi
done
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages ru.pelraro:ru.pelraro.resources:android.support.v7.appcompat:android.support.compat:android.support.coreui:android.support.coreutils:android.support.mediacompat:android.support.fragment:android.support.graphics.drawable:android.support.graphics.drawable.animated \
  -I "$framework" \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=ru.pelraro.widget
EOT
# The stand-in servers' certificate, for every host name in stubs/hosts, and a trust store holding it.
stubs="$target/stubs"
if [ ! -f "$stubs/truststore.p12" ] || [ "$base/stubs/hosts" -nt "$stubs/truststore.p12" ]; then
  rm -rf "$stubs"; mkdir -p "$stubs"
  san=$(tr -s ' \t' '\n' < "$base/stubs/hosts" | grep -v '^127\.' | grep . | sort -u | sed 's/^/dns:/' | paste -sd,)
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$stubs/keystore.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stubs -keystore "$stubs/keystore.p12" -storepass changeit -file "$stubs/stubs.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stubs -file "$stubs/stubs.crt" -storetype PKCS12 \
    -keystore "$stubs/truststore.p12" -storepass changeit >/dev/null 2>&1
fi
