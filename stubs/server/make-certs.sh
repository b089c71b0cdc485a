#!/bin/sh
# Stand-in for the conference's server: makes its key store (server.p12) and the trust store the
# app's JVM is given (truststore.jks), for every host the app names; both passwords are changeit.
cd "$(dirname "$0")"
HOSTS="api-test.intros.at api.conference-app.example api.conference.example api.eventapp.example api.eventhost.example api.eventhub.example api.events.example api.quickblox.com cdn0.iconfinder.com files.conference.example live.conference.example live.eventapp.example live.eventhost.example live.events-api.example live.events.example live.example venue.example "
SAN=$(for h in $HOSTS; do printf 'dns:%s,' $h; done)ip:127.0.0.1
rm -f server.p12 truststore.jks server.cer
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in conference server" \
  -ext "san=$SAN" -storetype PKCS12 -keystore server.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore server.p12 -storepass changeit -file server.cer
keytool -importcert -noprompt -alias standin -file server.cer -storetype JKS -keystore truststore.jks -storepass changeit
rm -f server.cer
