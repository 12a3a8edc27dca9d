#!/usr/bin/env bash
# Starts the app in Robolectric (ru.pelraro.start.AppStart) and prints what each screen and widget shows.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.cp
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/start.cp):target/aar/*" ru.pelraro.start.AppStart
