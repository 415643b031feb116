#!/usr/bin/env bash
# Builds, then starts the app (MainActivity under Robolectric, with the backend stand-in) and
# reads a user's actions from this terminal's standard input; see README.md.
# BUILD_DIR and SYMEREL_SERVER (optional) let two starts or builds run side by side.
set -euo pipefail
cd "$(dirname "$0")"
B="${BUILD_DIR:-$PWD/target}"
S="${SYMEREL_SERVER:-http://localhost:18089}"
mvn -B -q process-test-classes dependency:build-classpath -Dmdep.outputFile="$B/cp.txt" -Dmdep.includeScope=test \
  -DbuildDir="$B" -Dsymerel.server="$S" < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Dsymerel.server="$S" -Dsymerel.shots="$B" \
  -cp "$B/classes:$B/test-classes:$B/monitor/classes.jar:$(cat "$B/cp.txt")" \
  org.junit.runner.JUnitCore com.symerel.Start
