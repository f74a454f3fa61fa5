package com.gaof.premission.listener;

import java.util.List;

/**
 * Stands in for the permission helper's callback (library not served): told which of the
 * requested permissions were granted and which denied.
 */
public interface PermissionCallback {

    void onPermissionGranted(int requestCode, List<String> perms);

    void onPermissionDenied(int requestCode, List<String> perms);
}
