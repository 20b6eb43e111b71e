/*
 * Empty event; posting one makes HomeFragmentV2 run inviteFriend.
 */
package com.raltedex.live.home;

class InviteFriendEvent {
}
