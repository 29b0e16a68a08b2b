#!/usr/bin/env bash
# Stand-in for the app's backend (the /apnc/*.php endpoints), which can't be had here: keeps everything in memory.
# This wrapper starts it (stubs/server/Backend.java) on 127.0.0.1:443, runs the given command, then stops it.
# Usage, from the repo root: bash stubs/with-backend.sh <command...>
# Makes target/backend/key.p12 (self-signed, password changeit) and target/backend/hosts; log: target/backend/server.log
set -euo pipefail
[ $# -gt 0 ] || { echo "usage: bash stubs/with-backend.sh <command...>" >&2; exit 2; }
dir=target/backend
names="host.example app-server.example pollapp.example backend.example"
mkdir -p "$dir"
if [ ! -f "$dir/key.p12" ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=host.example \
    -ext "SAN=dns:${names// /,dns:}" \
    -storetype PKCS12 -keystore "$dir/key.p12" -storepass changeit -keypass changeit
fi
for h in $names; do echo "127.0.0.1 $h"; done > "$dir/hosts"
if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
  echo "with-backend: port 443 is already in use (another backend running?)" >&2; exit 1
fi
java stubs/server/Backend.java "$dir/key.p12" changeit > "$dir/server.log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null || true; wait "$pid" 2>/dev/null || true' EXIT
trap 'exit 130' INT
trap 'exit 143' TERM
for i in $(seq 60); do
  if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && kill -0 "$pid" 2>/dev/null; then break; fi
  if ! kill -0 "$pid" 2>/dev/null || [ "$i" = 60 ]; then
    echo "with-backend: backend did not start; $dir/server.log:" >&2; cat "$dir/server.log" >&2; exit 1
  fi
  sleep 0.5
done
status=0
"$@" || status=$?
exit "$status"
