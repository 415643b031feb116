#!/usr/bin/env bash
# Builds, then starts the app (MainActivity under Robolectric, with the backend stand-in) and
# reads a user's actions from this terminal's standard input; see README.md.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q process-test-classes dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/classes:target/test-classes:target/monitor/classes.jar:$(cat target/cp.txt)" \
  org.junit.runner.JUnitCore com.symerel.Start
