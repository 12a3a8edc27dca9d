#!/usr/bin/env bash
# Starts the stand-in servers of stubs/ and the app in Robolectric (ru.pelraro.start.AppStart) and prints what each screen and widget shows.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.cp
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=target/stubs/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "target/test-classes:target/classes:$(cat target/start.cp):target/aar/*" ru.pelraro.start.AppStart
