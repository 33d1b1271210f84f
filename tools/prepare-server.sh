#!/usr/bin/env bash
# Build step run by Maven (generate-resources): the setting that points the code's server host
# names at the local replacement server (stubs/cn/hd/stubserver), written into target/stubserver/:
# - hosts: every host name the code names, on 127.0.0.1 (for -Djdk.net.hosts.file);
# - server.p12: the server's key and self-signed certificate for its HTTPS host names; the server
#   loads it as its key store and the JVM trusts it as -Djavax.net.ssl.trustStore.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
dir="$base/target/stubserver"
password=stubserver
# HTTPS hosts the app calls (Retrofit base URLs and HttpServerProperties.BASE_URL).
api="api-one.example api.app-service.example api.datarecovery.example api.recovery.example backend.example api.bindservice.example"
# Pages the code opens in a web view or browser; nothing serves them here.
pages="api-two.example www.recovery-help.example www.phonerestore.example www.rootapp.example anzhuo.restoremaster.example"
mkdir -p "$dir"
# With this machine's own name, InetAddress.getLocalHost() still resolves.
hosts="127.0.0.1 localhost $(hostname) $api $pages"
# The store is made again only when the host names change.
if [ ! -f "$dir/server.p12" ] || [ "$(cat "$dir/hosts" 2>/dev/null)" != "$hosts" ]; then
  rm -f "$dir/server.p12"
  san=$(printf 'dns:%s,' $api)
  keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api-one.example" -ext "SAN=${san%,}" \
    -storetype PKCS12 -keystore "$dir/server.p12" -storepass "$password" -keypass "$password" \
    >"$dir/keytool.log" 2>&1 || { cat "$dir/keytool.log"; exit 1; }
fi
echo "$hosts" > "$dir/hosts"
