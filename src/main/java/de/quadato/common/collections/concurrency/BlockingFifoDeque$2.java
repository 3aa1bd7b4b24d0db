package de.quadato.common.collections.concurrency;
