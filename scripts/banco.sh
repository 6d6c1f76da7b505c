#!/bin/bash
# (Re)creates the Firebird database /var/lib/patrimonio/NAME.fdb from
# src/main/resources/banco/patrimonio.sql, owned by the Firebird user PATRIMONIO.
# Usage: bash scripts/banco.sh NAME   (the program uses patrimonio, the tests teste)
set -e

NOME="${1:?uso: banco.sh NOME}"
SCRIPT="$(cd "$(dirname "$0")/.." && pwd)/src/main/resources/banco/patrimonio.sql"
PASTA=/var/lib/patrimonio
BANCO="127.0.0.1:$PASTA/$NOME.fdb"

porta_aberta() { (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; }

# Firebird 3 (no systemd here).
if ! porta_aberta; then
    mkdir -p /run/firebird3.0
    chown firebird:firebird /run/firebird3.0
    su -s /bin/sh firebird -c '/usr/sbin/fbguard -daemon -forever'
    for i in $(seq 60); do
        porta_aberta && break
        sleep 0.5
    done
    porta_aberta || { echo "Firebird não respondeu em 127.0.0.1:3050" >&2; exit 1; }
fi

mkdir -p "$PASTA"
chown firebird:firebird "$PASTA"

# As SYSDBA: open the old database (or a new empty one at the same place), create the user
# PATRIMONIO and let it create databases, then drop that database.
. /etc/firebird/3.0/SYSDBA.password
export ISC_USER ISC_PASSWORD
if [ -f "$PASTA/$NOME.fdb" ]; then
    ABRIR="CONNECT '$BANCO';"
else
    ABRIR="CREATE DATABASE '$BANCO';"
fi
isql-fb -q -b <<EOF
SET BAIL ON;
$ABRIR
CREATE OR ALTER USER PATRIMONIO PASSWORD 'patrimonio';
GRANT CREATE DATABASE TO USER PATRIMONIO;
COMMIT;
DROP DATABASE;
EOF
unset ISC_USER ISC_PASSWORD

# As PATRIMONIO: the new database (owner PATRIMONIO, default character set UTF8) and the schema.
{
    echo "SET BAIL ON;"
    echo "SET NAMES UTF8;"
    echo "CREATE DATABASE '$BANCO' USER 'PATRIMONIO' PASSWORD 'patrimonio' DEFAULT CHARACTER SET UTF8;"
    cat "$SCRIPT"
} | isql-fb -q -b

echo "Banco criado: $PASTA/$NOME.fdb"
